/*
 * Fills the `linear_tool_parent` strip with one thumbnail per drawable in `mButtonsList` and
 * reports each tap to a single listener as an index. Each view id holds its position plus 100, and
 * the click listener subtracts 100 to recover the position. The first nine entries keep a
 * highlight when tapped. The last entry clears every highlight without selecting itself. The
 * constructor expects the activity's layout to be inflated already.
 */
package syrenex.digital.india.photo.maker.dp.util;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import syrenex.support.france.paris.photo.maker.dp.DpActivity;
import syrenex.support.france.paris.photo.maker.dp.R;

public class TopBar {


    public interface ISelectListener {
        void onSelected(int index);
    }

    private LinearLayout gallery;
    private DpActivity mMainActivity;
    /**
     * The array order sets the index passed to `onSelected`; index 9 is the apps entry.
     */
    private int[] mButtonsList = new int[]{
            R.drawable.thumb_0,
            R.drawable.thumb_1,
            R.drawable.thumb_2,
            R.drawable.thumb_3,
            R.drawable.thumb_4,
            R.drawable.thumb_5,
            R.drawable.thumb_6,
            R.drawable.thumb_7,
            R.drawable.thumb_8,
            R.drawable.thumb_apps
    };
    private ISelectListener mListener;
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // For example, a view with id 103 gives position 3.
            int position = v.getId() - 100;
            for (int i = 0; i < gallery.getChildCount(); i++) {
                gallery.getChildAt(i).setSelected(false);
            }
            // Position 9, the apps entry, leaves every item unselected.
            if (position < 9) {
                v.setSelected(true);
            }
            if (mListener != null) {
                mListener.onSelected(position);
            }
        }
    };

    public TopBar(DpActivity mainActivity) {
        this.mMainActivity = mainActivity;
        gallery = mMainActivity.findViewById(R.id.linear_tool_parent);
        for (int i = 0; i < mButtonsList.length; i++) {
            gallery.addView(insertPhoto(i));
        }
        // Only marks the first item as selected; the listener is not called here.
        gallery.getChildAt(0).setSelected(true);
    }

    public void setSelectListener(ISelectListener listener) {
        this.mListener = listener;
    }

    View insertPhoto(int position) {
        LinearLayout itemLayout = new LinearLayout(mMainActivity);
        // Because a non-null root is passed, `inflate` attaches the layout and returns
        // `itemLayout` itself, so the id and click listener go on the wrapper.
        View itemView = mMainActivity.getLayoutInflater().inflate(R.layout.thumb_item, itemLayout);
        ImageView imageView = itemView.findViewById(R.id.tool_button_image);
        imageView.setImageResource(mButtonsList[position]);
        itemView.setId(position + 100);
        itemView.setOnClickListener(clickListener);
        return itemView;
    }
}
