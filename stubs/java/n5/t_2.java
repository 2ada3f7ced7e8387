package n5;

/** Stands in for Volley's TimeoutError under its shrunk name (see {@link u_2#of}). */
public class t_2 extends u_2 {
    public t_2(l_2 response) {
        super(response);
    }
}
