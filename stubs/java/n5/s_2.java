package n5;

/** Stands in for Volley's ServerError under its shrunk name (see {@link u_2#of}). */
public class s_2 extends u_2 {
    public s_2(l_2 response) {
        super(response);
    }
}
