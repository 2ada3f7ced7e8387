/*
 * Supplies an AdapterView with one row per ResolveInfo, each showing an app's icon and label
 * loaded through the given PackageManager. getView reuses convertView and keeps a ShareViewHolder
 * as its tag, so lookups by id run only when a row is first inflated.
 */
package browse;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalretec.android.pro.release.R;

import java.util.ArrayList;

/**
 * Class to create a adapter for populating the share options
 * using a default android list view
 *
 */
public final class ShareAdapter extends BaseAdapter {

    public PackageManager packageManager;
    public LayoutInflater inflater;
    public ArrayList<ResolveInfo> resolveList;

    /**
     * Rewritten on every getView call, so it only ever refers to the holder of the most recently
     * bound row.
     */
    public ShareViewHolder currentHolder;

    public ShareAdapter(Context context,PackageManager pm,ArrayList<ResolveInfo> appList){

        packageManager = pm;
        inflater = LayoutInflater.from(context);
        resolveList = appList;
    }

    @Override
    public int getCount() {
        return resolveList.size();
    }

    @Override
    public Object getItem(int position) {
        return resolveList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ResolveInfo resolveInfo = resolveList.get(position);

        if(convertView == null){

            // Passing parent with false applies the parent's layout params without attaching the
            // row, which the list does itself.
            convertView = inflater.inflate(R.layout.social_share, parent, false);

            currentHolder = new ShareViewHolder();

            currentHolder.nameView = convertView.findViewById(R.id.shareName);
            currentHolder.iconView = convertView.findViewById(R.id.shareImage);

            convertView.setTag(currentHolder);
        }else{

            //for view recycling
            currentHolder = (ShareViewHolder) convertView.getTag();
        }

        //get application icon and name to show as list item
        currentHolder.iconView.setImageDrawable(resolveInfo.loadIcon(packageManager));
        // loadIcon and loadLabel run on every bind, on the thread calling getView.
        currentHolder.nameView.setText(resolveInfo.loadLabel(packageManager));
        return convertView;
    }


    //holds the views of one share option row
    public final class ShareViewHolder{
        public TextView nameView;
        public ImageView iconView;
    }


}
