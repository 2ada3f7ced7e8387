package app.login;

import android.content.Context;
import android.widget.Toast;

public final class LogoutListener implements ec.d_2<Void> {
        public final Context context ;

        public LogoutListener(Context context) {
            this.context = context;
        }

        @Override
        public final void onComplete(ec.i_2<Void> task) {
            if (task.r()) {
                Context context=LogoutListener.this.context;
                Toast.makeText(context, " log out Successful", Toast.LENGTH_SHORT).show();

            } else {

                Toast.makeText(context, " log out Failed",
                        Toast.LENGTH_SHORT).show();

            }
        }
    }
