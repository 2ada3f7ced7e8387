package app.content;

import app.model.TimedValue;

public final class WatchDeleteAdapter extends h4.d_2
{

    public WatchDeleteAdapter(h4.q_2 appdatabase)
    {
        super(appdatabase);
    }

    @Override
    public final String b()
    {
        // Rows match on contentid alone; the timestamp plays no part in the delete.
        return "DELETE FROM `WatchEntity` WHERE `contentid` = ?";
    }

    @Override
    public final void d(m4.e_2 sqlstatement, Object obj)
    {
        obj = ((TimedValue)obj).tag;
        if (obj == null)
        {
            sqlstatement.X(1);
            return;
        } else
        {
            sqlstatement.l(1, ((String) (obj)));
            return;
        }
    }
}
