package n5;

/** Stands in for Volley's ParseError under its shrunk name (see {@link u_2#of}). */
public class n_2 extends u_2 {
    public n_2(l_2 response) {
        super(response);
    }

    public n_2(Throwable cause) {
        super(cause);
    }
}
