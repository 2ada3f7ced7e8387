package n5;

/** Stands in for Volley's NoConnectionError under its shrunk name (see {@link u_2#of}). */
public class k_2 extends m_2 {
    public k_2(l_2 response) {
        super(response);
    }
}
