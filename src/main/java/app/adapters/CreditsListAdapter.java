/*
 * Shows credit items in a RecyclerView, one row per item, each inflated from the gift list row
 * layout. A row's text is the item's credit count followed by a localized label, and its picture
 * is loaded by Glide from the item's image URL.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import veldelix.nearchat.meet.R;

import java.util.List;

import model.CreditItem;
import com.bumptech.glide.Glide;

public class CreditsListAdapter extends RecyclerView.Adapter<CreditsListAdapter.CreditsRowHolder> {

    private Context context;
    /**
     * Only the reference is stored, so a caller that changes this list must notify the adapter
     * itself.
     */
    private List<CreditItem> items;

    public CreditsListAdapter(Context myContext, List<CreditItem> creditList) {
        this.context = myContext;
        this.items = creditList;
    }

    @Override
    public CreditsRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.base_gift_list_row, parent, false);
        return new CreditsRowHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CreditsRowHolder holder, final int position) {
        CreditItem gift = items.get(position);
        // A count of 50 becomes "50", then a space, then the label string.
        holder.title.setText(Integer.toString(gift.getCredits()) + " " + context.getString(R.string.label_credits));
        Glide.with(context).load(gift.getImageUrl()).into(holder.thumbnail);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class CreditsRowHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView thumbnail;

        public CreditsRowHolder(View v) {
            super(v);
            title = v.findViewById(R.id.title);
            thumbnail = v.findViewById(R.id.thumbnail);
        }
    }
}
