package n5;

/** Stands in for Volley's NetworkError under its shrunk name (see {@link u_2#of}). */
public class m_2 extends u_2 {
    public m_2(l_2 response) {
        super(response);
    }
}
