package app.content;

import app.model.TimedValue;

public final class WatchInsertAdapter extends h4.d_2
{

    public WatchInsertAdapter(h4.q_2 appdatabase)
    {
        super(appdatabase);
    }

    @Override
    public final String b()
    {
        // INSERT OR REPLACE replaces a conflicting row instead of failing the insert.
        return "INSERT OR REPLACE INTO `WatchEntity` (`contentid`,`date`) VALUES (?,?)";
    }

    @Override
    public final void d(m4.e_2 sqlstatement, Object obj)
    {
        // Position 1 takes tag and position 2 takes timestamp, matching the column order in b().
        obj = (TimedValue)obj;
        if (((TimedValue) (obj)).tag == null)
        {
            sqlstatement.X(1);
        } else
        {
            sqlstatement.l(1, ((TimedValue) (obj)).tag);
        }
        sqlstatement.C(2, ((TimedValue) (obj)).timestamp);
    }
}
