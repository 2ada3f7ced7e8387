package n5;

/** Stands in for Volley's AuthFailureError under its shrunk name (see {@link u_2#of}). */
public class a_2 extends u_2 {
    public a_2(l_2 response) {
        super(response);
    }
}
