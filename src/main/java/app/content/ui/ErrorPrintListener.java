package app.content.ui;

/**
 * Only prints the stack trace; nothing is retried or shown to the user.
 */
public final class ErrorPrintListener implements n5.q_2.a_2 {
    @Override
    public void a(n5.u_2 error) {
        error.printStackTrace();
    }
}
