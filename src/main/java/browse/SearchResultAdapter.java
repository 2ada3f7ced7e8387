/*
 * Shows search results as rows of a rounded poster and a title. On a tap it logs a select-content
 * analytics event and opens ContentDetailActivity with the tapped result as a serialized extra.
 */
package browse;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.TransactionInfo;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalretec.android.ContentDetailActivity;
import com.dalretec.android.pro.release.R;

import java.util.ArrayList;

import prefs.AppSettings;

public final class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.SearchResultViewHolder> {
    public Context context;
    public ArrayList<TransactionInfo> results;
    /**
     * Corner radius in pixels for Glide's RoundedCorners; a new value affects only rows bound
     * afterwards.
     */
    public int imageRadius = 10;

    public SearchResultAdapter(ArrayList<TransactionInfo> results, Context context) {
        this.results = results;
        this.context = context;
    }

    @Override
    public SearchResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's context rather than the parent's.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.seach_content_layout, parent, false);
        return new SearchResultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SearchResultViewHolder holder, int position) {
        TransactionInfo content = results.get(position);
        // Builds the poster request from cdnUrl followed by portraitPosterId; a null id becomes
        // the text "null".
        RequestBuilder<Drawable> request = Glide
                .with(context)
                .load(AppSettings.getInstance(context).cdnUrl + content.portraitPosterId)
                .fitCenter();
        request = request.transform(new RoundedCorners(imageRadius));
        // into() starts an asynchronous load and lets Glide cancel any earlier load for a recycled
        // ImageView.
        request.into(holder.thumbView);
        holder.titleView.setText(content.title);
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    public final class SearchResultViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbView;
        public TextView titleView;

        public SearchResultViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.txt_searchShowTitle);
            thumbView = itemView.findViewById(R.id.imageView_searchShow);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Skips taps that arrive while the holder has no position, such as during
                    // removal, so results is never indexed with -1.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        TransactionInfo content = results.get(position);

                        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
                        Bundle bundle = new Bundle();
                        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "content");
                        // The reported item id is title, the same text shown as the title.
                        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, content.title);
                        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

                        Intent intent = new Intent(context, ContentDetailActivity.class);
                        // With CLEAR_TOP, if a ContentDetailActivity is already in the task,
                        // everything above it is closed, so detail screens do not pile up on the
                        // back stack.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        Bundle extras = new Bundle();
                        // Stored under the key "content", as in the home-screen adapters.
                        extras.putSerializable("content", content);
                        intent.putExtras(extras);
                        context.startActivity(intent);
                    }
                }
            });
        }
    }
}
