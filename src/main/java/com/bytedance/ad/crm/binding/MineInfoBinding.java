/*
 * Wraps the activity_mine_info layout, whose top view is a NestedScrollView. inflate builds it
 * unattached, and bind gathers nineteen child views by id: three RelativeLayout entries, a Fresco
 * SimpleDraweeView, nine ListLineView rows, two LinearLayouts, a WorkTableView, two TextViews and
 * a plain View. Both static methods offer the call to PatchProxy.proxy first and return its result
 * when isSupported is set, so the inflate and lookup code runs only when the proxy declines. bind
 * checks each lookup in field order and throws a NullPointerException naming the first missing
 * one, so a binding it returns holds no null field.
 */
package com.bytedance.ad.crm.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.bytedance.ad.business.setting.info.worktable.WorkTableView;
import com.bytedance.ad.crm.R;
import com.bytedance.ad.widget.ListLineView;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.facebook.drawee.view.SimpleDraweeView;

public final class MineInfoBinding {
   /**
    * Redirect object passed, with a null target and the static flag true, to both PatchProxy.proxy
    * calls.
    */
   public static ChangeQuickRedirect changeQuickRedirect;

   /**
    * Top view of the layout, typed as NestedScrollView; returned by getRootView.
    */
   private final NestedScrollView rootView;

   public final RelativeLayout btnLogoff;

   public final RelativeLayout btnLogout;

   public final RelativeLayout btnSwitchTenant;

   /**
    * A Fresco SimpleDraweeView rather than a plain ImageView.
    */
   public final SimpleDraweeView imgHeader;

   public final ListLineView lineCompany;

   public final ListLineView lineDataPermission;

   public final ListLineView lineJobNum;

   public final ListLineView lineName;

   public final ListLineView lineRole;

   public final ListLineView lineSex;

   public final ListLineView lineStayGroup;

   public final ListLineView lineSuperManager;

   public final ListLineView lineWorkPeriod;

   public final LinearLayout llContainer;

   public final LinearLayout tableContainer;

   public final WorkTableView tableView;

   public final TextView tvAccountEmail;

   public final TextView tvAccountPhone;

   public final View viewBottomLine;

   /**
    * Private, so bind is the only way to build an instance; it takes the twenty views in field
    * order and stores them unchanged.
    */
   private MineInfoBinding(NestedScrollView rootView, RelativeLayout btnLogoff,
            RelativeLayout btnLogout, RelativeLayout btnSwitchTenant, SimpleDraweeView imgHeader,
            ListLineView lineCompany, ListLineView lineDataPermission, ListLineView lineJobNum,
            ListLineView lineName, ListLineView lineRole, ListLineView lineSex,
            ListLineView lineStayGroup, ListLineView lineSuperManager, ListLineView lineWorkPeriod,
            LinearLayout llContainer, LinearLayout tableContainer, WorkTableView tableView,
            TextView tvAccountEmail, TextView tvAccountPhone, View viewBottomLine) {
      this.rootView = rootView;
      this.btnLogoff = btnLogoff;
      this.btnLogout = btnLogout;
      this.btnSwitchTenant = btnSwitchTenant;
      this.imgHeader = imgHeader;
      this.lineCompany = lineCompany;
      this.lineDataPermission = lineDataPermission;
      this.lineJobNum = lineJobNum;
      this.lineName = lineName;
      this.lineRole = lineRole;
      this.lineSex = lineSex;
      this.lineStayGroup = lineStayGroup;
      this.lineSuperManager = lineSuperManager;
      this.lineWorkPeriod = lineWorkPeriod;
      this.llContainer = llContainer;
      this.tableContainer = tableContainer;
      this.tableView = tableView;
      this.tvAccountEmail = tvAccountEmail;
      this.tvAccountPhone = tvAccountPhone;
      this.viewBottomLine = viewBottomLine;
   }

   public NestedScrollView getRootView() {
      return rootView;
   }

   public static MineInfoBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
      // attachToRoot is encoded as a byte, 1 or 0, for the proxy's argument array. When the proxy
      // handles the call, its result is cast to MineInfoBinding and returned.
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, root, attachToRoot ? (byte)1 : (byte)0}, null, changeQuickRedirect, true, 2995);
      if(proxyResult.isSupported) {
         return (MineInfoBinding)proxyResult.result;
      }
      // With attach false, inflate returns this layout's NestedScrollView rather than the parent.
      // Root, if given, only supplies layout params until the addView below, which needs a
      // non-null root when attachToRoot is true.
      View view = inflater.inflate(R.layout.activity_mine_info, root, false);
      if(attachToRoot) {
         root.addView(view);
      }
      return bind(view);
   }

   /**
    * Can also be called directly on a view inflated elsewhere, as long as it is a NestedScrollView
    * holding all nineteen ids; findViewById searches both the view and its descendants.
    */
   public static MineInfoBinding bind(View rootView) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 2997);
      if(proxyResult.isSupported) {
         return (MineInfoBinding)proxyResult.result;
      }
      // The logoff, logout and tenant-switch entries are RelativeLayout containers, not Button
      // widgets.
      RelativeLayout btnLogoff = rootView.findViewById(R.id.btn_logoff);
      if (btnLogoff == null) {
         throw new NullPointerException("Missing required view with ID: ".concat("btnLogoff"));
      }

      RelativeLayout btnLogout = rootView.findViewById(R.id.btn_logout);
      if (btnLogout == null) {
         throw new NullPointerException("Missing required view with ID: ".concat("btnLogout"));
      }

      RelativeLayout btnSwitchTenant = rootView.findViewById(R.id.btn_switch_tenant);
      if (btnSwitchTenant == null) {
         throw new NullPointerException("Missing required view with ID: ".concat("btnSwitchTenant"));
      }

      SimpleDraweeView imgHeader = rootView.findViewById(R.id.img_header);
      if (imgHeader == null) {
         throw new NullPointerException("Missing required view with ID: ".concat("imgHeader"));
      }

      // The nine ListLineView rows are looked up one after another. An id that is present but
      // bound to another view type fails at the assignment with ClassCastException rather than at
      // the null check.
      ListLineView lineCompany = rootView.findViewById(R.id.line_company);
      if (lineCompany == null) {
         throw new NullPointerException("Missing required view with ID: ".concat("lineCompany"));
      }

      ListLineView lineDataPermission = rootView.findViewById(R.id.line_data_permission);
      if (lineDataPermission == null) {
         throw new NullPointerException("Missing required view with ID: ".concat("lineDataPermission"));
      }

      ListLineView lineJobNum = rootView.findViewById(R.id.line_job_num);
      if (lineJobNum == null) {
         throw new NullPointerException("Missing required view with ID: ".concat("lineJobNum"));
      }

      ListLineView lineName = rootView.findViewById(R.id.line_name);
      if (lineName == null) {
         throw new NullPointerException("Missing required view with ID: ".concat("lineName"));
      }

      ListLineView lineRole = rootView.findViewById(R.id.line_role);
      if (lineRole == null) {
         throw new NullPointerException("Missing required view with ID: ".concat("lineRole"));
      }

      ListLineView lineSex = rootView.findViewById(R.id.line_sex);
      if (lineSex == null) {
         throw new NullPointerException("Missing required view with ID: ".concat("lineSex"));
      }

      ListLineView lineStayGroup = rootView.findViewById(R.id.line_stay_group);
      if (lineStayGroup == null) {
         throw new NullPointerException("Missing required view with ID: ".concat("lineStayGroup"));
      }

      ListLineView lineSuperManager = rootView.findViewById(R.id.line_super_manager);
      if (lineSuperManager == null) {
         throw new NullPointerException("Missing required view with ID: ".concat("lineSuperManager"));
      }

      ListLineView lineWorkPeriod = rootView.findViewById(R.id.line_work_period);
      if (lineWorkPeriod == null) {
         throw new NullPointerException("Missing required view with ID: ".concat("lineWorkPeriod"));
      }

      LinearLayout llContainer = rootView.findViewById(R.id.ll_container);
      if (llContainer == null) {
         throw new NullPointerException("Missing required view with ID: ".concat("llContainer"));
      }

      LinearLayout tableContainer = rootView.findViewById(R.id.tableContainer);
      if (tableContainer == null) {
         throw new NullPointerException("Missing required view with ID: ".concat("tableContainer"));
      }

      // tableView is declared as WorkTableView, so the view under this id must be that class or a
      // subclass.
      WorkTableView tableView = rootView.findViewById(R.id.tableView);
      if (tableView == null) {
         throw new NullPointerException("Missing required view with ID: ".concat("tableView"));
      }

      TextView tvAccountEmail = rootView.findViewById(R.id.tv_account_email);
      if (tvAccountEmail == null) {
         throw new NullPointerException("Missing required view with ID: ".concat("tvAccountEmail"));
      }

      TextView tvAccountPhone = rootView.findViewById(R.id.tv_account_phone);
      if (tvAccountPhone == null) {
         throw new NullPointerException("Missing required view with ID: ".concat("tvAccountPhone"));
      }

      View viewBottomLine = rootView.findViewById(R.id.view_bottom_line);
      if (viewBottomLine == null) {
         throw new NullPointerException("Missing required view with ID: ".concat("viewBottomLine"));
      }

      // The cast to NestedScrollView throws ClassCastException only after all nineteen lookups
      // pass. The constructor arguments follow field order, where many neighbours share the
      // ListLineView type, so a reordering would still compile.
      return new MineInfoBinding((NestedScrollView) rootView, btnLogoff, btnLogout, btnSwitchTenant,
              imgHeader, lineCompany, lineDataPermission, lineJobNum, lineName, lineRole, lineSex,
              lineStayGroup, lineSuperManager, lineWorkPeriod, llContainer, tableContainer,
              tableView, tvAccountEmail, tvAccountPhone, viewBottomLine);
   }
}
