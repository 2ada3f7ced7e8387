/*
 * Checked exception that carries a fixed message about missing configuration. Its getCause and
 * getMessage only delegate to Exception.
 */
package paytm.assist.config;

public final class ConfigNotSetException
    extends Exception
{

    public ConfigNotSetException()
    {
        super("PaytmAssist Not Configured! Did you Missed StartConfigAssist");
    }

    @Override
    public final synchronized Throwable getCause()
    {
        return super.getCause();
    }

    @Override
    public final String getMessage()
    {
        return super.getMessage();
    }
}
