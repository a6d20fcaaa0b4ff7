/*
 * Backs a ListView of refill entries, one row per item, reusing rows through a holder kept on each
 * row's tag. Each row shows a fixed type label, the amount after a localized prefix, and the
 * item's date text.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import veldelix.nearchat.meet.R;

import java.util.List;

import model.RefillItem;
import interfaces.ContentScreen;

public class RefillListAdapter extends BaseAdapter implements ContentScreen {

	private Activity activity;
    private LayoutInflater inflater;
    private List<RefillItem> items;

    public RefillListAdapter(Activity activity, List<RefillItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int location) {
        return items.get(location);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Fetched from the activity on first use and reused for every later row.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        RefillRowHolder holder;
        // A new row finds its three text views once; a recycled row reuses the stored holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.refill_row, null);
            holder = new RefillRowHolder();
            holder.type = (TextView) convertView.findViewById(R.id.refill_type);
            holder.amount = (TextView) convertView.findViewById(R.id.refill_amount);
            holder.date = (TextView) convertView.findViewById(R.id.refill_date);
            convertView.setTag(holder);
		} else
			holder = (RefillRowHolder) convertView.getTag();
        
        holder.type.setTag(position);
        holder.amount.setTag(position);
        holder.date.setTag(position);

        final RefillItem item = items.get(position);

        // Every row gets the same type label; only the amount and date come from the item.
        holder.type.setText(activity.getString(R.string.label_refill_type_google));
        // An amount of 100 shows as the label, a space, then "100".
        holder.amount.setText(activity.getString(R.string.label_refill_amount) + " " + Integer.toString(item.getAmount()));
        holder.date.setText(item.getDate());

        return convertView;
    }
    
    static class RefillRowHolder {
    	public TextView type;
    	public TextView amount;
    	public TextView date;
    }
}
