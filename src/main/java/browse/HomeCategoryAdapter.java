/*
 * Builds a vertical list of category rows, each showing its name above a horizontal, snapping list
 * of items. HomeCategoryAdapter maps a position to a name in categoryNames and to that name's list
 * in itemsByCategory, then binds a new ContentAdapter for the row. On a tap, ContentAdapter and
 * FeaturedAdapter log a select-content analytics event and open ContentDetailActivity with the
 * tapped content as a serialized extra. reorderCategory moves a category and, at most once per
 * adapter, inserts a placeholder item. Tapping that placeholder instead logs a custom event and
 * opens a fixed URL through ACTION_VIEW.
 */
package browse;

import app.content.ui.ImageLoader;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;
import androidx.recyclerview.widget.LinearSnapHelper;

import app.media.FeaturedItem;
import app.model.TransactionInfo;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalretec.android.ContentDetailActivity;
import com.dalretec.android.pro.release.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import prefs.AppSettings;

public final class HomeCategoryAdapter extends RecyclerView.Adapter<HomeCategoryAdapter.CategoryViewHolder> {
    /**
     * The activity this adapter was constructed with; each row's ContentAdapter gets it when bound.
     */
    public Context activityContext;
    /**
     * Gives the order of rows: position i shows the category at index i.
     */
    public ArrayList<String> categoryNames = new ArrayList<>();
    /**
     * getItemCount counts this map's keys while onBindViewHolder indexes categoryNames, so both
     * must hold the same categories.
     */
    public HashMap<String, ArrayList<TransactionInfo>> itemsByCategory;
    /**
     * Set once the placeholder is inserted, so later reorderCategory calls never add a second one
     * to this adapter.
     */
    public boolean partnerItemAdded = false;

    public HomeCategoryAdapter(FragmentActivity context) {
        // Both collections start empty, so getItemCount returns 0 until the map is filled.
        activityContext = context;
        itemsByCategory = new HashMap<>();
        categoryNames = new ArrayList<>();
    }

    /**
     * Does nothing for a category not in categoryNames. The index applies after removal: with [A,
     * B, C], reorderCategory(0, "C") gives [C, A, B], and an index above size minus one throws. It
     * does not notify the RecyclerView of the move.
     */
    public void reorderCategory(int index, String category) {
        if (categoryNames.contains(category)) {
            categoryNames.remove(category);
            categoryNames.add(index, category);
            if (category.equals("Rabbit Original")) {
                if (!partnerItemAdded) {
                    // The category must have a list in itemsByCategory, since size() is called on
                    // the result.
                    ArrayList<TransactionInfo> categoryItems = itemsByCategory.get(category);
                    // At least one item is needed so add(1, ...) can place the placeholder right
                    // after the first item. An empty list gets none and the flag stays false, so a
                    // later call can still insert it.
                    if (categoryItems.size() > 0) {
                        TransactionInfo transactionInfo = new TransactionInfo();
                        // The row label shows title, so the placeholder sets that field as well
                        // as censor.
                        transactionInfo.title = "Partner Desk";
                        transactionInfo.censor = "Partner Desk";
                        // Index 1 matters: ContentAdapter shows the fixed drawable only for a
                        // matching item at position 1.
                        categoryItems.add(1, transactionInfo);
                        partnerItemAdded = true;

                    }
                }

            }
        }


    }

    @Override
    public int getItemCount() {
        return itemsByCategory.size();
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_home_item, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        //getting Category Name
        String categoryName = categoryNames.get(position);
        // The row's adapter keeps this same list, so items added to it later appear once the row
        // is bound again.
        ArrayList<TransactionInfo> categoryItems = itemsByCategory.get(categoryName);
        holder.titleView.setText(categoryName);
        /*Set Contents Here*/
        ContentAdapter adapter = new ContentAdapter(categoryItems, activityContext);
        holder.listView.setLayoutManager(new LinearLayoutManager(activityContext, LinearLayoutManager.HORIZONTAL, false));
        holder.listView.setAdapter(adapter);
    }

    public static final class ContentAdapter
            extends RecyclerView.Adapter<ContentAdapter.ContentViewHolder> {
        public Context context;
        public ArrayList<TransactionInfo> items;

        public ContentAdapter(ArrayList<TransactionInfo> contents, Context context) {
            items = contents;
            this.context = context;
        }

        @Override
        public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fragment_home_item_1, parent, false);
            return new ContentViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ContentViewHolder holder, int position) {
            TransactionInfo item = items.get(position);
            holder.nameView.setText(item.title);
            String contentTitle = item.censor;

            // Needs both the label, ignoring case, and position 1; a matching item anywhere else
            // loads a poster like any other item.
            if (contentTitle != null && contentTitle.equalsIgnoreCase("Partner Desk") && position == 1) {
                holder.thumbView.setImageResource(R.drawable.vikrant_port);
            } else {
                // The poster URL is cdnUrl followed by portraitPosterId, so a null id becomes the
                // text "null".
                String path = AppSettings.getInstance(context).cdnUrl + item.portraitPosterId;
                ImageLoader.getInstance().loadImage(context, holder.thumbView, path, 10);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public final class ContentViewHolder extends RecyclerView.ViewHolder {
            public TextView nameView;
            public ImageView thumbView;

            public ContentViewHolder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.title);
                thumbView = itemView.findViewById(R.id.img_shows_thumb);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // NO_POSITION comes back while the holder is being removed or the data is
                        // changing, and skipping it avoids indexing items with -1.
                        int pos = getAdapterPosition();
                        if (pos != RecyclerView.NO_POSITION) {
                            TransactionInfo info = items.get(pos);

                            String title = info.censor;
                            // Unlike binding, the click test ignores position, so any item with
                            // this label opens the URL.
                            if (title != null && title.equalsIgnoreCase("Partner Desk")) {
                                //NavigateTo Chat Window
                                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
                                Bundle firebaseInfoBundle = new Bundle();
                                mFirebaseAnalytics.logEvent("custom_add_clicked_rabbit_original", firebaseInfoBundle);

                                String bookingText = "https://wa.me/10000000000?text=Hello,%20provide%20me%20Online%20ID%20VE6";

                                // ACTION_VIEW leaves the fixed URL to whichever installed app
                                // handles it.
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bookingText));
                                context.startActivity(intent);
                            } else {
                                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
                                Bundle bundle = new Bundle();
                                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "content");
                                // The item id sent is the title, not an id field.
                                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, info.title);
                                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

                                Intent intent = new Intent(context, ContentDetailActivity.class);
                                Bundle extras = new Bundle();
                                // Stored under the key "content"; putSerializable requires
                                // TransactionInfo to implement Serializable.
                                extras.putSerializable("content", info);
                                intent.putExtras(extras);
                                context.startActivity(intent);
                            }
                        }
                    }
                });
            }


        }
    }

    public static final class FeaturedAdapter extends RecyclerView.Adapter<FeaturedAdapter.FeaturedViewHolder> {
        public Context context;
        public List<FeaturedItem> items;

        /**
         * items is a raw ArrayList assigned to List<FeaturedItem>, so each element must be a
         * FeaturedItem or the cast in onBindViewHolder and onClick throws ClassCastException.
         */
        public FeaturedAdapter(FragmentActivity context, ArrayList items) {
            this.items = items;
            this.context = context;
        }

        @Override
        public FeaturedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fragment_home_item_1, parent, false);
            return new FeaturedViewHolder(view);
        }

        @Override
        public void onBindViewHolder(FeaturedViewHolder holder, int position) {
            FeaturedItem item = items.get(position);
            // Title and poster come from the wrapped content, not from the FeaturedItem itself.
            holder.nameView.setText(item.content.title);
            String path = AppSettings.getInstance(context).cdnUrl + item.content.portraitPosterId;
            ImageLoader.getInstance().loadImage(context, holder.thumbView, path, 10);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public final class FeaturedViewHolder extends RecyclerView.ViewHolder {
            public TextView nameView;
            public ImageView thumbView;

            public FeaturedViewHolder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.title);
                thumbView = itemView.findViewById(R.id.img_shows_thumb);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int pos = getAdapterPosition();
                        if (pos != RecyclerView.NO_POSITION) {
                            FeaturedItem item = items.get(pos);

                            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
                            Bundle bundle = new Bundle();
                            // The concatenation turns any type value into a string, including
                            // null as "null".
                            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "" + item.content.type);
                            // Unlike ContentAdapter, this event carries the content id, name and
                            // category as separate fields.
                            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, item.content.id);
                            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, item.content.title);
                            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "content");
                            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

                            Intent intent = new Intent(context, ContentDetailActivity.class);
                            Bundle extras = new Bundle();
                            // Only the wrapped content is passed on, under the same "content" key
                            // ContentAdapter uses.
                            extras.putSerializable("content", item.content);
                            intent.putExtras(extras);
                            context.startActivity(intent);
                        }
                    }
                });
            }
        }
    }

    public static final class CategoryViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public RecyclerView listView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.Show_categories_txt);
            listView = itemView.findViewById(R.id.shows_categories_content);
            // Attached once here, when the holder is created, so recycling never attaches a second
            // helper to the same RecyclerView. LinearSnapHelper settles a fling with the nearest
            // item centered.
            SnapHelper helper = new LinearSnapHelper();
            helper.attachToRecyclerView(listView);
        }
    }
}
