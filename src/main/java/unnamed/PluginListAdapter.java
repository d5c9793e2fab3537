/*
 * Binds a list of app maps to row views in the way SimpleAdapter does: the key at each index of
 * from feeds the view whose id is at the same index of to. How a view is filled depends on the
 * view's type and the value's type. The adapter observes the shared download notifier, and status,
 * error and package events change items and then post message 0 to RefreshHandler, which calls
 * notifyDataSetChanged. rebuildRows must fill rowData before rows are bound, since binding counts
 * binds per package there. When a load-more listener is set, binding a row near the end asks for
 * the next page.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import java.lang.reflect.Array;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PluginListAdapter extends BaseAdapter
  implements Observer
{
  Context context = null;
  DownloadNotifier downloadManager = null;
  private EmptyStateListener emptyListener = null;
  /**
   * The handler is created on the constructing thread, so refreshes posted from observer callbacks
   * run on that thread's looper.
   */
  private Handler handler = new RefreshHandler(this);
  /**
   * This flag is only true after setLoadMoreListener, and getView checks it before using the
   * listener.
   */
  private boolean hasConfigLoadMore;
  private int[] int_to = null;
  /**
   * rebuildRows and update call toString on appId and pkgName, so every map needs both keys.
   * ItemClickListener also reads appName, apkSize, apkUrl, md5 and download_status.
   */
  protected ArrayList<HashMap<String, Object>> items = null;
  /**
   * One listener is shared by all rows and finds its row through the position tag on the clicked
   * view.
   */
  private View.OnClickListener itemClickListener = new ItemClickListener(this);
  private LayoutInflater mInflater;
  private int mResource;
  private LoadMoreListener mWatchListener;
  // per row: appId, pkgName and how often the row has been bound
  public String[][] rowData;
  /**
   * Stays -1 until a source is given, and is passed with each click log.
   */
  int statSource = -1;
  private String[] str_from = null;

  /**
   * A null list is replaced by an empty one, so getCount, rebuildRows and update never see null.
   * Registering with the shared notifier means the notifier keeps a reference to this adapter.
   */
  public PluginListAdapter(Context context, ArrayList<HashMap<String, Object>> items, int statSource, int resource, String[] from, int[] to, EmptyStateListener emptyListener)
  {
    if (items == null)
      this.items = new ArrayList<HashMap<String, Object>>();
    else
      this.items = items;
    this.statSource = statSource;
    this.context = context;
    this.mResource = resource;
    this.str_from = from;
    this.int_to = to;
    this.mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.emptyListener = emptyListener;
    this.downloadManager = DownloadNotifier.getInstance(this.context);
    this.downloadManager.addObserver(this);
  }

  /**
   * Inflates a row and stores the views for the ids in to as an array tag, so recycled rows skip
   * findViewById. Ids missing from the layout leave null entries that binding skips.
   */
  private View createItemView(ViewGroup parent)
  {
    View view = this.mInflater.inflate(this.mResource, parent, false);
    // 393216 == ViewGroup.FOCUS_BLOCK_DESCENDANTS
    ((ViewGroup)view).setDescendantFocusability(393216);
    int[] to = this.int_to;
    int count = to.length;
    View[] holders = new View[count];
    for (int i = 0; i < count; i++)
      holders[i] = view.findViewById(to[i]);
    view.setTag(holders);
    return view;
  }

  private void bindItemView(int position, View view)
  {
    HashMap<String, Object> item = this.items.get(position);
    if (item != null)
    {
      View[] holders = (View[])view.getTag();
      String[] from = this.str_from;
      int count = this.int_to.length;
      // When row position no longer holds this package, the first row with the same pkgName is
      // counted instead, and nothing is counted if none matches. rowData must cover every item
      // index, or the lookup throws.
      if (!this.rowData[position][1].equals(item.get("pkgName")))
      {
        int size = this.items.size();
        for (int i = 0; i < size; i++)
        {
          if (this.rowData[i][1].equals(item.get("pkgName")))
          {
            // The count is kept as a string, so "2" becomes "3".
            this.rowData[i][2] = String.valueOf(Integer.valueOf(String.valueOf(this.rowData[i][2])).intValue() + 1);
            break;
          }
        }
      }
      else
      {
        this.rowData[position][2] = String.valueOf(Integer.valueOf(String.valueOf(this.rowData[position][2])).intValue() + 1);
      }
      this.items.set(position, item);
      for (int i = 0; i < count; i++)
      {
        View child = holders[i];
        if (child != null)
        {
          Object value = item.get(from[i]);
          if (value == null)
          {
            // A view whose value is missing is hidden.
            child.setVisibility(View.GONE);
          }
          else
          {
            child.setVisibility(View.VISIBLE);
            if (child instanceof ImageView)
            {
              ImageView imageView = (ImageView)child;
              Drawable oldDrawable = imageView.getDrawable();
              // Clearing the old drawable's callback stops it from invalidating this view after it
              // is replaced.
              if (oldDrawable != null)
                oldDrawable.setCallback(null);
              if (value instanceof Drawable)
              {
                imageView.setImageDrawable((Drawable)value);
              }
              else
              {
                if (value instanceof String)
                {
                  // spaces in the image url are escaped before loading
                  Matcher matcher = Pattern.compile("([ ])").matcher((String)value);
                  StringBuffer buffer = new StringBuffer();
                  while (matcher.find())
                    matcher.appendReplacement(buffer, "%20");
                  matcher.appendTail(buffer);
                  // For example, "a b.png" becomes "a%20b.png". BitmapHelper then loads the image,
                  // and continue moves on to the next view.
                  BitmapHelper.load(this.context, buffer.toString(), imageView);
                  continue;
                }
                if (value instanceof Boolean)
                {
                  // View.INVISIBLE keeps the space in the layout.
                  if ((Boolean)value)
                    imageView.setVisibility(View.VISIBLE);
                  else
                    imageView.setVisibility(View.INVISIBLE);
                }
              }
            }
            else if (child instanceof RatingBar)
            {
              RatingBar ratingBar = (RatingBar)child;
              if (value instanceof Integer)
                ratingBar.setRating(((Integer)value).intValue() / 10.0F);
            }
            else
            {
              // Any other view type is a setup error and makes the bind throw
              // IllegalStateException.
              if (!(child instanceof TextView))
                throw new IllegalStateException(child.getClass().getName() + " is not a  view that can be bounds by this SimpleAdapter");
              TextView textView = (TextView)child;
              if (value instanceof byte[])
              {
                byte[] bytes = (byte[])value;
                textView.setText(bytes == null ? "" : CommonUtils.bytesToString(bytes, bytes.length));
              }
              else if (value instanceof CharSequence)
              {
                textView.setText((CharSequence)value);
              }
              else if (value instanceof Long)
              {
                long size = (Long)value;
                String text;
                // Sizes use 1024-based units. Under 1 MiB shows whole kilobytes, so 524288 gives
                // "512K". Under 1 GiB shows up to two decimals, so 1572864 gives "1.5M". Anything
                // larger is shown in gigabytes.
                if (size < 1048576L)
                  text = new DecimalFormat("##0").format(size / 1024.0F) + "K";
                else if (size < 1073741824L)
                  text = new DecimalFormat("###0.##").format(size / 1048576.0F) + "M";
                else
                  text = new DecimalFormat("#######0.##").format(size / 1.0737418E09F) + "G";
                textView.setText(text);
              }
              else if (value instanceof Integer)
              {
                // The position tag lets the shared click listener find this row's map.
                textView.setTag(Integer.valueOf(position));
                int status = (Integer)value;
                String label = "";
                // Statuses 0 and 1 enable the button and set their own icons. Statuses 2 to 4
                // share the download icon but leave the enabled state as it was. Any other value
                // gives an empty label and keeps the previous icon.
                switch (status)
                {
                case 0:
                  label = "\u5b89\u88c5";
                  // Drawables are looked up by name in the host package on every bind, so these
                  // resource names must exist there.
                  textView.setCompoundDrawablesWithIntrinsicBounds(null,
                      this.context.getResources().getDrawable(this.context.getResources()
                          .getIdentifier("qihoo_btn_setup", "drawable", this.context.getPackageName())),
                      null, null);
                  textView.setEnabled(true);
                  break;
                case 1:
                  label = "\u4e0b\u8f7d\u4e2d";
                  textView.setCompoundDrawablesWithIntrinsicBounds(null,
                      this.context.getResources().getDrawable(this.context.getResources()
                          .getIdentifier("qihoo_btn_cancle", "drawable", this.context.getPackageName())),
                      null, null);
                  textView.setEnabled(true);
                  break;
                case 2:
                case 3:
                case 4:
                  label = "\u4e0b\u8f7d";
                  textView.setCompoundDrawablesWithIntrinsicBounds(null,
                      this.context.getResources().getDrawable(this.context.getResources()
                          .getIdentifier("qihoo_btn_download", "drawable", this.context.getPackageName())),
                      null, null);
                  break;
                default:
                  break;
                }
                textView.setText(label);
                textView.setOnClickListener(this.itemClickListener);
              }
            }
          }
        }
      }
    }
  }

  @Override
  public int getCount()
  {
    return this.items == null ? 0 : this.items.size();
  }

  @Override
  public Object getItem(int position)
  {
    return (this.items != null) && (position < getCount()) ? this.items.get(position) : null;
  }

  @Override
  public long getItemId(int position)
  {
    // The position serves as the id, so ids change whenever rows are inserted or removed.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    // request the next page when nearing the end of the list
    if ((this.hasConfigLoadMore) && (!this.mWatchListener.isLoading()) && (position == getCount() - 4))
    {
      // Only position count-4 triggers the request, so with 20 items, binding row 16 asks for
      // more. canLoadMore is checked under the adapter's lock.
      synchronized (this)
      {
        if (this.mWatchListener.canLoadMore())
          this.mWatchListener.onLoadMore();
      }
    }
    assert (position < getCount());
    // Only new rows are inflated; a recycled view keeps the holder array that createItemView set.
    if (convertView == null)
      convertView = createItemView(parent);
    bindItemView(position, convertView);
    return convertView;
  }

  @Override
  public boolean isEmpty()
  {
    // Reports empty when items is null or has no entries; otherwise BaseAdapter decides from
    // getCount, which is then above zero.
    return (this.items != null) && (this.items.size() != 0) ? super.isEmpty() : true;
  }

  /**
   * Rebuilds rowData with one row per item, holding appId, pkgName and a bind count of "0".
   * Calling it again resets every count, and it must run after any change to items that binding
   * will see.
   */
  public final void rebuildRows()
  {
    int[] dimensions = new int[2];
    int rowCount = dimensions[0] = this.items.size();
    dimensions[1] = 3;
    // Array.newInstance with dimensions {n, 3} is the same as new String[n][3].
    this.rowData = ((String[][])Array.newInstance(String.class, dimensions));
    for (int i = 0; i < rowCount; i++)
    {
      this.rowData[i][0] = this.items.get(i).get("appId").toString();
      this.rowData[i][1] = this.items.get(i).get("pkgName").toString();
      this.rowData[i][2] = "0";
    }
  }

  /**
   * Turns on the load-more check in getView, so the listener passed here must not be null.
   */
  public final void setLoadMoreListener(LoadMoreListener listener)
  {
    this.hasConfigLoadMore = true;
    this.mWatchListener = listener;
  }

  public final void setStatSource(int statSource)
  {
    this.statSource = statSource;
  }

  @Override
  public void update(Observable observable, Object data)
  {
    // Events are maps checked in this order. An error key removes the row with that appId.
    // Otherwise an appId key stores its download_status in the matching row. Otherwise a pkgName
    // key removes the matching row. Only the first matching row is changed.
    if ((data != null) && (data instanceof HashMap))
    {
      HashMap<?, ?> event = (HashMap<?, ?>)data;
      event.size();
      if (event.containsKey("error"))
      {
        int appId = Integer.valueOf(event.get("appId").toString());
        int size = this.items.size();
        for (int i = 0; i < size; i++)
        {
          if (appId == Integer.valueOf(this.items.get(i).get("appId").toString()).intValue())
          {
            this.items.remove(i);
            // The refresh is posted through the handler rather than calling notifyDataSetChanged
            // here, so it runs on the handler's looper thread. The empty listener is told right
            // after the last row goes.
            this.handler.sendEmptyMessage(0);
            if (this.items.size() == 0)
              this.emptyListener.onEmpty();
            return;
          }
        }
        return;
      }
      if (event.containsKey("appId"))
      {
        int appId = Integer.valueOf(event.get("appId").toString());
        // An appId event must also carry a numeric download_status, or parsing throws.
        int status = Integer.valueOf(event.get("download_status").toString());
        int size = this.items.size();
        for (int i = 0; i < size; i++)
        {
          HashMap<String, Object> item = this.items.get(i);
          if (appId == Integer.valueOf(item.get("appId").toString()).intValue())
          {
            item.put("download_status", status);
            // Removing and re-adding at the same index leaves the list order unchanged.
            this.items.remove(i);
            this.items.add(i, item);
            this.handler.sendEmptyMessage(0);
            return;
          }
        }
        return;
      }
      if (event.containsKey("pkgName"))
      {
        String packageName = event.get("pkgName").toString();
        int size = this.items.size();
        for (int i = 0; i < size; i++)
        {
          if (packageName.equals(this.items.get(i).get("pkgName").toString()))
          {
            this.items.remove(i);
            this.handler.sendEmptyMessage(0);
            if (this.items.size() == 0)
              this.emptyListener.onEmpty();
            return;
          }
        }
        return;
      }
    }
  }
}
