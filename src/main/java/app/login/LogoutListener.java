/*
 * Shows a short toast reporting whether a logout task succeeded or failed; it keeps only the
 * Context needed to build the toast, and that Context must still be usable when the task
 * completes.
 */
package app.login;

import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class LogoutListener implements OnCompleteListener<Void> {
        public final Context context ;

        public LogoutListener(Context context) {
            this.context = context;
        }

        @Override
        public final void onComplete(Task<Void> task) {
            if (task.isSuccessful()) {
                Toast.makeText(context, " log out Successful", Toast.LENGTH_SHORT).show();

            } else {

                Toast.makeText(context, " log out Failed",
                        Toast.LENGTH_SHORT).show();

            }
        }
    }
