/*
 * Shows a bottom-anchored list of text options, either as plain choices or with one row marked as
 * checked. Builder collects the options, writes the plain values into an arguments Bundle, sets
 * the listeners on the new instance and then calls display; onCreate reads the Bundle back into
 * fields. setupViews then builds a ListView whose ItemAdapter reads itemMode, defaultCheck and
 * dialogContext from the enclosing dialog. A row click goes through toggleItem, which notifies the
 * caller's listener first and then either dismisses the dialog or moves the highlight and redraws
 * the list.
 */
package com.bytedance.ad.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bytedance.ad.crm.R;
import com.bytedance.ad.utils.ScreenUtils;
import com.bytedance.ad.utils.ViewExtensionsKt;
import com.bytedance.mpaas.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:这是一个选项全部为文字的询问对话框 <br>
 * 例如：<br>
 * * Test 1<br>
 * * Test 2<br>
 * * Cancel
 */
public class BottomListDialog extends BottomBaseDialog {

  private ListView listView;                  //ListView
  private ArrayList<String> itemStrings;      //每个item的文字
  private ArrayList<String> textColors;
  private String title;
  private int maxVisibleItems = 7;            //dialog超过该数目则出现滚动
  private int maxHeight;                      //如果设置了这个maxHeight，则dialog的高度就是这个值
  private int itemMode;                       //0 默认，1 item纯文字，2 显示选择状态
  private int defaultCheck;                   //指定默认选项
  /**
   * Created on first use by toggleItem; clicking a position already in it removes it, otherwise
   * the position is added. Rows are highlighted from defaultCheck, not from this list.
   */
  private ArrayList<Integer> checkedPositions;//选择的item
  private String bottomButtonText;            //底部按钮文案
  /**
   * Set from getContext at the start of setupViews; the adapter inflates rows and reads colours
   * through it.
   */
  private Context dialogContext;
  private int itemHeight = ScreenUtils.dpToPx(56); //默认每个item的高度
  private View.OnClickListener bottomButtonListener;
  private boolean multiSelect = false;
  private ItemClickListener itemClickListener;
  private ItemAdapter adapter;

  @Override
  public void setupViews() {
    dialogContext = getContext();
    if (TextUtils.isEmpty(title)) {
      hideTitle();
    } else {
      setTitle(title);
    }
    // With no text but a listener, the button still shows with a fixed cancel label; with no text
    // and no listener it is hidden; given text shows it even with a null listener.
    if (TextUtils.isEmpty(bottomButtonText)) {
      if (bottomButtonListener != null) {
        setPositiveButton("取消", bottomButtonListener);
      } else {
        hidePositiveButton();
      }
    } else {
      setPositiveButton(bottomButtonText, bottomButtonListener);
    }
    int height;
    // Builder always passes -1, which sizes the list by item count capped at maxVisibleItems: with
    // 56dp rows, 3 items give 168dp and 10 items give 7 × 56 = 392dp, the rest scrolling. Other
    // values are taken as pixels.
    if (maxHeight == -1) {
      height = itemHeight * (Math.min(itemStrings.size(), maxVisibleItems));
    } else {
      height = maxHeight;
    }
    listView = new ListView(dialogContext);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, height);
    listView.setDivider(null);
    listView.setSelector(R.color.transparent);
    listView.setLayoutParams(params);
    adapter = new ItemAdapter(itemStrings, textColors);
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(this::onItemClick);
    addContentView(listView);
  }

  private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    toggleItem(position);
  }

  @Override
  public int getWindowAnimations() {
    return R.style.BottomDialogAnimationStyle;
  }

  // 在windows中的位置
  @Override
  public int getGravity() {
    return Gravity.BOTTOM;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Keys mirror Builder.createDialog, including bottomButtonStr for the button text; without
    // arguments the fields keep their defaults.
    Bundle mBundle = getArguments();
    if (mBundle != null) {
      itemMode = mBundle.getInt("itemMode");
      defaultCheck = mBundle.getInt("defaultCheck");
      textColors = mBundle.getStringArrayList("textColors");
      maxHeight = mBundle.getInt("maxHeight");
      title = mBundle.getString("title");
      bottomButtonText = mBundle.getString("bottomButtonStr");
      itemStrings = mBundle.getStringArrayList("itemStrings");
    }
  }

  /**
   * Builder hands listeners to the instance directly; the arguments Bundle carries only strings,
   * ints and string lists.
   */
  private void setBottomButtonListener(View.OnClickListener listener) {
    this.bottomButtonListener = listener;
  }

  public void setMultiSelect(boolean multiSelect) {
    this.multiSelect = multiSelect;
  }

  private void setItemClickListener(ItemClickListener listener) {
    this.itemClickListener = listener;
  }

  /**
   * The listener runs first, so it sees every click, including those that close the dialog.
   * Plain-text mode (itemMode 1) and multiSelect dismiss at once; otherwise the position is
   * toggled in checkedPositions, made the highlighted defaultCheck and redrawn. Clicking row 2
   * twice leaves checkedPositions empty, yet defaultCheck stays 2 and row 2 stays highlighted.
   */
  private void toggleItem(int position) {
    if (itemClickListener != null) {
      itemClickListener.itemClick(position);
    }
    if (itemMode == 1 || multiSelect) {
      dismiss();
    } else {
      if (checkedPositions == null) {
        checkedPositions = new ArrayList<>();
      }
      boolean checked = false;
      for (int i = 0; i < checkedPositions.size(); i++) {
        // The Integer is unboxed, so this matches by value; remove(i) uses the int index overload,
        // dropping that slot.
        if (position == checkedPositions.get(i)) {
          checkedPositions.remove(i);
          checked = true;
          break;
        }
      }
      if (!checked) {
        checkedPositions.add(position);
      }
      defaultCheck = position;
      adapter.notifyDataSetChanged();
    }
  }

  public interface ItemClickListener {
    void itemClick(int position);
  }

  public static class Builder {
    private String title;
    private String bottomButtonText;
    private ArrayList<String> textColors = new ArrayList<>();
    private ArrayList<String> itemStrings;
    private ItemClickListener itemClickListener;
    private boolean cancelable = true;
    private View.OnClickListener bottomButtonListener;
    private int maxHeight = -1;
    private int checkMode = 0;//0 未设置，1 开启，-1 关闭

    public Builder setTitle(String title) {
      this.title = title;
      return this;
    }

    public Builder setBottomButtonText(String bottomButtonText) {
      this.bottomButtonText = bottomButtonText;
      return this;
    }

    public Builder setTextColors(ArrayList<String> textColors) {
      this.textColors = textColors;
      return this;
    }

    public Builder setItems(ArrayList<String> itemStrings, ItemClickListener listener) {
      this.itemStrings = itemStrings;
      itemClickListener = listener;
      return this;
    }

    public Builder setMultiSelect(boolean multiSelect) {
      // true maps to 1 and false to -1; createDialog forwards only non-zero values, so an
      // untouched Builder keeps the dialog's default of false.
      this.checkMode = multiSelect ? 1 : -1;
      return this;
    }

    //纯文字模式
    public BottomListDialog show(BaseActivity activity) {
      return createDialog(activity, 1, -1);
    }

    //单选模式
    public BottomListDialog show(BaseActivity activity, int defaultCheck) {
      return createDialog(activity, 2, defaultCheck);
    }

    /**
     * Creates, configures and displays in one step. show(activity) passes itemMode 1 with
     * defaultCheck -1, which matches no row; show(activity, defaultCheck) passes itemMode 2.
     */
    private BottomListDialog createDialog(BaseActivity activity, int itemMode, int defaultCheck) {
      BottomListDialog dialog = new BottomListDialog();
      Bundle args = new Bundle();
      args.putInt("itemMode", itemMode);
      args.putInt("defaultCheck", defaultCheck);
      args.putString("title", title);
      args.putStringArrayList("itemStrings", itemStrings);
      args.putStringArrayList("textColors", textColors);
      args.putString("bottomButtonStr", bottomButtonText);
      args.putInt("maxHeight", maxHeight);
      dialog.setArguments(args);
      dialog.setBottomButtonListener(bottomButtonListener);
      dialog.setItemClickListener(itemClickListener);
      dialog.setCancelable(cancelable);
      if (checkMode != 0) {
        dialog.setMultiSelect(checkMode > 0);
      }
      dialog.display(activity);
      return dialog;
    }

  }

  public static class ViewHolder {
    TextView textView;
    ImageView checkIcon;

    /**
     * checkIcon is only looked up for the check layout, so this runs only for holders inflated
     * outside itemMode 1.
     */
    void updateCheckState(boolean checked, Context context) {
      checkIcon.setVisibility(checked ? View.VISIBLE : View.GONE);
      int mainTextColor = context.getResources().getColor(R.color.color_main_text);
      int textColor = checked ? context.getResources().getColor(R.color.blue_4) : mainTextColor;
      textView.setTextColor(textColor);
    }
  }

  private class ItemAdapter extends BaseAdapter {
    private final List<String> items;
    private ArrayList<String> textColors = new ArrayList<>();

    public ItemAdapter(List<String> items, ArrayList<String> textColors) {
      this.items = items;
      if (textColors != null) {
        this.textColors = textColors;
      }
    }

    @Override
    public int getCount() {
      return items.size();
    }

    @Override
    public Object getItem(int position) {
      if (items != null && items.size() > position) {
        return items.get(position);
      }
      return null;
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder holder;
      View view;
      // itemMode is assigned only in onCreate, so a recycled view's tagged holder comes from the
      // same layout choice.
      if (null == convertView) {
        holder = new ViewHolder();
        if (itemMode == 1) {
          view = LayoutInflater.from(dialogContext)
                  .inflate(R.layout.item_bottom_dialog_view, parent, false);
        } else {
          view = LayoutInflater.from(dialogContext)
                  .inflate(R.layout.item_bottom_dialog_check_view, parent, false);
          holder.checkIcon = view.findViewById(R.id.image_view);
        }
        holder.textView = view.findViewById(R.id.text_view);
        view.setTag(holder);
      } else {
        view = convertView;
        holder = (ViewHolder) convertView.getTag();
      }
      // The row equal to defaultCheck gets the icon and highlight colour; every other row is
      // reset, which clears state left on a recycled view.
      if (itemMode == 2) {
        holder.updateCheckState(defaultCheck == position, dialogContext);
      }
      holder.textView.setText(items.get(position));
      // Applied after the check state, so a colour given for this index overrides the highlight.
      // Entries must be strings Color.parseColor accepts, such as #RRGGBB; rows past the list's
      // end keep their other colour.
      if (textColors != null && textColors.size() > position) {
        holder.textView.setTextColor(Color.parseColor(textColors.get(position)));
        ViewExtensionsKt.setTextColorSafely(holder.textView, textColors.get(position));
      }
      return view;
    }
  }

}
