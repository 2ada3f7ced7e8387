/*
 * Builds a JSON object with a resolved activity's package name under "package_name" and its app's
 * label under "app_name". A label resource id of 0 means the label comes from nonLocalizedLabel;
 * otherwise it is read from the app's own resources. No Exception escapes, so on failure the
 * object holds only what was put before it.
 */
package app.payment2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;

import org.json.JSONObject;

public final class AppInfoBuilder {
	public static JSONObject getAppInfo(Context context, ResolveInfo resolveInfo) {
		JSONObject params = new JSONObject();
		try {
			params.put("package_name", resolveInfo.activityInfo.packageName);
			String appName;
			try {
				PackageManager packageManager = context.getPackageManager();
				ApplicationInfo applicationInfo = packageManager.getApplicationInfo(resolveInfo.activityInfo.packageName, PackageManager.GET_META_DATA);
				int labelRes = applicationInfo.labelRes;
				Resources appResources = packageManager.getResourcesForApplication(applicationInfo);

				appName = (labelRes == 0)
						? applicationInfo.nonLocalizedLabel.toString()
						: appResources.getString(labelRes);
			} catch (Exception e) {
				e.printStackTrace();
				// Rethrown so the outer catch skips the "app_name" put, and the trace is printed a
				// second time.
				throw e;
			}
			params.put("app_name", appName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return params;
	}
}
