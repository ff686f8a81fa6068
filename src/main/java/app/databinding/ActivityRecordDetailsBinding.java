/*
 * Gives typed, non-null access to the views of the record details screen layout. Either inflate
 * method builds the view tree from that layout and hands its root to bind. bind finds each
 * required child by id in a fixed order, stops at the first one it cannot find and throws with
 * that id's resource name, and otherwise passes every view it found to the constructor. The
 * resulting object holds only references and keeps no other state. getRoot returns the same
 * RelativeLayout that bind received, ready to be set as a screen's content.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.hjq.shape.view.ShapeTextView;
import com.kehu66.R;
import com.garrotec.lyjy.view.TitleBarView;
import com.garrotec.lyjy.view.countdownview.CountdownView;

/**
 * An immutable holder: every field is final and set once in the constructor, so a binding always
 * points at the views found when it was bound, and inflating the layout again needs a new binding.
 */
public final class ActivityRecordDetailsBinding
    implements ViewBinding {
  /**
   * The layout's top view; bind casts the view it is given to this type, and getRoot hands it back
   * unchanged.
   */
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Declared as Button, the only Button among these fields, so it is the one field here that
   * offers Button methods without a cast.
   */
  @NonNull
  public final Button btnBuy;

  /**
   * 倒计时
  */
  @NonNull
  public final CountdownView cvCountdownView;

  @NonNull
  public final ImageView ivCollect;

  @NonNull
  public final LinearLayout llCollect;

  /**
   * Declared as RelativeLayout even though its prefix matches the LinearLayout fields around it,
   * so code that casts it to LinearLayout would fail at run time.
   */
  @NonNull
  public final RelativeLayout llGoGroup;

  @NonNull
  public final LinearLayout llGroup;

  @NonNull
  public final LinearLayout llJy;

  @NonNull
  public final LinearLayout llPreheat;

  /**
   * 分享红包
  */
  @NonNull
  public final LinearLayout llRedShare;

  @NonNull
  public final LinearLayout llStudy;

  @NonNull
  public final LinearLayout llTeacher;

  @NonNull
  public final LinearLayout llTeachers;

  @NonNull
  public final TitleBarView mTitleBarView;

  @NonNull
  public final RelativeLayout reButton;

  @NonNull
  public final RelativeLayout reSeckill;

  /**
   * Declared as LinearLayout although its prefix differs from those fields; go by the declared
   * type, not the name, when passing it on or casting it.
   */
  @NonNull
  public final LinearLayout rlPrice;

  /**
   * The tab strip and viewPager are both bound here, but nothing in this class connects them, so
   * any pairing between the two has to be set up by the code that uses the binding.
   */
  @NonNull
  public final XTabLayout tabRecordDetails;

  @NonNull
  public final TextView tvActivity;

  @NonNull
  public final TextView tvCollect;

  @NonNull
  public final TextView tvCollectCoupons;

  @NonNull
  public final TextView tvCourseCounts;

  @NonNull
  public final TextView tvCourseCounts2;

  /**
   * The only field of the shape text view type; every other field with the tv prefix is a plain
   * TextView.
   */
  @NonNull
  public final ShapeTextView tvDown;

  @NonNull
  public final TextView tvFuhao;

  @NonNull
  public final TextView tvGroup;

  @NonNull
  public final TextView tvGroupPrize;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvKaituan;

  @NonNull
  public final TextView tvOriginalPrice;

  @NonNull
  public final TextView tvPeople;

  @NonNull
  public final TextView tvPreheatPrize;

  @NonNull
  public final TextView tvPresentPrice;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvRefundInfo;

  @NonNull
  public final TextView tvSeckillOriginalPrice;

  @NonNull
  public final TextView tvSeckillPrice;

  @NonNull
  public final TextView tvSeckillTime;

  @NonNull
  public final TextView tvStage;

  @NonNull
  public final TextView tvStudyCounts;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed only as View, so only the generic View methods, such as changing visibility, are
   * available without a cast.
   */
  @NonNull
  public final View vGap;

  @NonNull
  public final View vLine1;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Stores the given references as they are, without checking them. The non-null promise on these
   * fields holds because bind passes only views it actually found, so a direct caller must keep
   * the same rule. Parameters follow the field order, and with so many arguments of the same type
   * a swapped pair still compiles and only shows up as the wrong view being updated.
   */
  public ActivityRecordDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnBuy, @NonNull CountdownView cvCountdownView,
      @NonNull ImageView ivCollect, @NonNull LinearLayout llCollect,
      @NonNull RelativeLayout llGoGroup, @NonNull LinearLayout llGroup,
      @NonNull LinearLayout llJy, @NonNull LinearLayout llPreheat,
      @NonNull LinearLayout llRedShare, @NonNull LinearLayout llStudy,
      @NonNull LinearLayout llTeacher, @NonNull LinearLayout llTeachers,
      @NonNull TitleBarView mTitleBarView, @NonNull RelativeLayout reButton,
      @NonNull RelativeLayout reSeckill, @NonNull LinearLayout rlPrice,
      @NonNull XTabLayout tabRecordDetails, @NonNull TextView tvActivity,
      @NonNull TextView tvCollect, @NonNull TextView tvCollectCoupons,
      @NonNull TextView tvCourseCounts, @NonNull TextView tvCourseCounts2,
      @NonNull ShapeTextView tvDown, @NonNull TextView tvFuhao, @NonNull TextView tvGroup,
      @NonNull TextView tvGroupPrize, @NonNull TextView tvInfo, @NonNull TextView tvKaituan,
      @NonNull TextView tvOriginalPrice, @NonNull TextView tvPeople,
      @NonNull TextView tvPreheatPrize, @NonNull TextView tvPresentPrice,
      @NonNull TextView tvPrice, @NonNull TextView tvRefundInfo,
      @NonNull TextView tvSeckillOriginalPrice, @NonNull TextView tvSeckillPrice,
      @NonNull TextView tvSeckillTime, @NonNull TextView tvStage,
      @NonNull TextView tvStudyCounts, @NonNull TextView tvTime, @NonNull TextView tvTitle,
      @NonNull View vGap, @NonNull View vLine1, @NonNull ViewPager viewPager) {
    // Plain assignment per field; nothing here reads or changes the views themselves.
    this.rootView = rootView;
    this.btnBuy = btnBuy;
    this.cvCountdownView = cvCountdownView;
    this.ivCollect = ivCollect;
    this.llCollect = llCollect;
    this.llGoGroup = llGoGroup;
    this.llGroup = llGroup;
    this.llJy = llJy;
    this.llPreheat = llPreheat;
    this.llRedShare = llRedShare;
    this.llStudy = llStudy;
    this.llTeacher = llTeacher;
    this.llTeachers = llTeachers;
    this.mTitleBarView = mTitleBarView;
    this.reButton = reButton;
    this.reSeckill = reSeckill;
    this.rlPrice = rlPrice;
    this.tabRecordDetails = tabRecordDetails;
    this.tvActivity = tvActivity;
    this.tvCollect = tvCollect;
    this.tvCollectCoupons = tvCollectCoupons;
    this.tvCourseCounts = tvCourseCounts;
    this.tvCourseCounts2 = tvCourseCounts2;
    this.tvDown = tvDown;
    this.tvFuhao = tvFuhao;
    this.tvGroup = tvGroup;
    this.tvGroupPrize = tvGroupPrize;
    this.tvInfo = tvInfo;
    this.tvKaituan = tvKaituan;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvPeople = tvPeople;
    this.tvPreheatPrize = tvPreheatPrize;
    this.tvPresentPrice = tvPresentPrice;
    this.tvPrice = tvPrice;
    this.tvRefundInfo = tvRefundInfo;
    this.tvSeckillOriginalPrice = tvSeckillOriginalPrice;
    this.tvSeckillPrice = tvSeckillPrice;
    this.tvSeckillTime = tvSeckillTime;
    this.tvStage = tvStage;
    this.tvStudyCounts = tvStudyCounts;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.vGap = vGap;
    this.vLine1 = vLine1;
    this.viewPager = viewPager;
  }

  /**
   * Returns the stored root, the same object given to bind, typed as RelativeLayout rather than
   * View so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the inflater has no container to build
   * layout params for the root from; those are set only when the root is later added somewhere.
   */
  @NonNull
  public static ActivityRecordDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Builds the view tree from the record details layout resource. parent may be null only when
   * attachToParent is false, because attaching calls parent.addView.
   */
  @NonNull
  public static ActivityRecordDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so the inflater returns the layout's own root rather
    // than the parent; a non-null parent still lets it build layout params for that root from the
    // parent's type.
    View root = inflater.inflate(R.layout.activity_record_details, parent, false);
    // Attaching happens before bind runs, so if a required child is missing, the root is already
    // in the parent when bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // The returned binding wraps the root just inflated, so every lookup in bind succeeds only if
    // the layout still declares all the required ids.
    return bind(root);
  }

  /**
   * Binds a view tree that already exists, such as one inflated elsewhere. The view must be a
   * RelativeLayout that contains every required id; otherwise an exception is thrown and no
   * binding is returned.
   */
  @NonNull
  public static ActivityRecordDetailsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id, which is reported in the exception below.
    int id;
    missingId: {
      // Each step assigns id before searching, so on failure id already holds the id of the view
      // that was being sought.
      id = R.id.btn_buy;
      Button btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      // The lookup is generic, and the type of the variable decides the cast. A layout that put a
      // different class under this id would therefore fail here with a ClassCastException rather
      // than the missing-view exception.
      id = R.id.cv_countdownView;
      CountdownView cvCountdownView = ViewBindings.findChildViewById(rootView, id);
      if (cvCountdownView == null) {
        break missingId;
      }

      id = R.id.iv_collect;
      ImageView ivCollect = ViewBindings.findChildViewById(rootView, id);
      if (ivCollect == null) {
        break missingId;
      }

      id = R.id.ll_collect;
      LinearLayout llCollect = ViewBindings.findChildViewById(rootView, id);
      if (llCollect == null) {
        break missingId;
      }

      id = R.id.ll_go_group;
      RelativeLayout llGoGroup = ViewBindings.findChildViewById(rootView, id);
      if (llGoGroup == null) {
        break missingId;
      }

      id = R.id.ll_group;
      LinearLayout llGroup = ViewBindings.findChildViewById(rootView, id);
      if (llGroup == null) {
        break missingId;
      }

      id = R.id.ll_jy;
      LinearLayout llJy = ViewBindings.findChildViewById(rootView, id);
      if (llJy == null) {
        break missingId;
      }

      id = R.id.ll_preheat;
      LinearLayout llPreheat = ViewBindings.findChildViewById(rootView, id);
      if (llPreheat == null) {
        break missingId;
      }

      id = R.id.ll_red_share;
      LinearLayout llRedShare = ViewBindings.findChildViewById(rootView, id);
      if (llRedShare == null) {
        break missingId;
      }

      id = R.id.ll_study;
      LinearLayout llStudy = ViewBindings.findChildViewById(rootView, id);
      if (llStudy == null) {
        break missingId;
      }

      id = R.id.ll_teacher;
      LinearLayout llTeacher = ViewBindings.findChildViewById(rootView, id);
      if (llTeacher == null) {
        break missingId;
      }

      id = R.id.ll_teachers;
      LinearLayout llTeachers = ViewBindings.findChildViewById(rootView, id);
      if (llTeachers == null) {
        break missingId;
      }

      id = R.id.mTitleBarView;
      TitleBarView mTitleBarView = ViewBindings.findChildViewById(rootView, id);
      if (mTitleBarView == null) {
        break missingId;
      }

      id = R.id.re_button;
      RelativeLayout reButton = ViewBindings.findChildViewById(rootView, id);
      if (reButton == null) {
        break missingId;
      }

      id = R.id.re_seckill;
      RelativeLayout reSeckill = ViewBindings.findChildViewById(rootView, id);
      if (reSeckill == null) {
        break missingId;
      }

      id = R.id.rl_price;
      LinearLayout rlPrice = ViewBindings.findChildViewById(rootView, id);
      if (rlPrice == null) {
        break missingId;
      }

      id = R.id.tab_record_details;
      XTabLayout tabRecordDetails = ViewBindings.findChildViewById(rootView, id);
      if (tabRecordDetails == null) {
        break missingId;
      }

      id = R.id.tv_activity;
      TextView tvActivity = ViewBindings.findChildViewById(rootView, id);
      if (tvActivity == null) {
        break missingId;
      }

      id = R.id.tv_collect;
      TextView tvCollect = ViewBindings.findChildViewById(rootView, id);
      if (tvCollect == null) {
        break missingId;
      }

      id = R.id.tv_collect_coupons;
      TextView tvCollectCoupons = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectCoupons == null) {
        break missingId;
      }

      id = R.id.tv_course_counts;
      TextView tvCourseCounts = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseCounts == null) {
        break missingId;
      }

      id = R.id.tv_course_counts2;
      TextView tvCourseCounts2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseCounts2 == null) {
        break missingId;
      }

      // tvDown must be the shape text view type in the layout; a plain TextView under this id
      // would fail the cast at this assignment.
      id = R.id.tv_down;
      ShapeTextView tvDown = ViewBindings.findChildViewById(rootView, id);
      if (tvDown == null) {
        break missingId;
      }

      id = R.id.tvFuhao;
      TextView tvFuhao = ViewBindings.findChildViewById(rootView, id);
      if (tvFuhao == null) {
        break missingId;
      }

      id = R.id.tv_group;
      TextView tvGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvGroup == null) {
        break missingId;
      }

      id = R.id.tv_group_prize;
      TextView tvGroupPrize = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupPrize == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_kaituan;
      TextView tvKaituan = ViewBindings.findChildViewById(rootView, id);
      if (tvKaituan == null) {
        break missingId;
      }

      id = R.id.tv_original_price;
      TextView tvOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tv_people;
      TextView tvPeople = ViewBindings.findChildViewById(rootView, id);
      if (tvPeople == null) {
        break missingId;
      }

      id = R.id.tv_preheat_prize;
      TextView tvPreheatPrize = ViewBindings.findChildViewById(rootView, id);
      if (tvPreheatPrize == null) {
        break missingId;
      }

      id = R.id.tv_present_price;
      TextView tvPresentPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPresentPrice == null) {
        break missingId;
      }

      // Lookups run in field order, and only the earliest missing id is reported. For example, if
      // tv_price and tv_time are both absent, the message names tv_price; once that is restored,
      // the next run names tv_time.
      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_refund_info;
      TextView tvRefundInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundInfo == null) {
        break missingId;
      }

      id = R.id.tv_seckill_original_price;
      TextView tvSeckillOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvSeckillOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tv_seckill_price;
      TextView tvSeckillPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvSeckillPrice == null) {
        break missingId;
      }

      id = R.id.tvSeckillTime;
      TextView tvSeckillTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSeckillTime == null) {
        break missingId;
      }

      id = R.id.tvStage;
      TextView tvStage = ViewBindings.findChildViewById(rootView, id);
      if (tvStage == null) {
        break missingId;
      }

      id = R.id.tv_study_counts;
      TextView tvStudyCounts = ViewBindings.findChildViewById(rootView, id);
      if (tvStudyCounts == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // vGap and vLine1 accept any View subclass, so for them only presence is checked, never the
      // type.
      id = R.id.v_gap;
      View vGap = ViewBindings.findChildViewById(rootView, id);
      if (vGap == null) {
        break missingId;
      }

      id = R.id.v_line_1;
      View vLine1 = ViewBindings.findChildViewById(rootView, id);
      if (vLine1 == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast assumes the root is a RelativeLayout. It runs only after every child has been
      // found, so a root of another type surfaces as a ClassCastException instead of the
      // missing-view message.
      return new ActivityRecordDetailsBinding((RelativeLayout) rootView, btnBuy, cvCountdownView,
          ivCollect, llCollect, llGoGroup, llGroup, llJy, llPreheat, llRedShare, llStudy, llTeacher,
          llTeachers, mTitleBarView, reButton, reSeckill, rlPrice, tabRecordDetails, tvActivity,
          tvCollect, tvCollectCoupons, tvCourseCounts, tvCourseCounts2, tvDown, tvFuhao, tvGroup,
          tvGroupPrize, tvInfo, tvKaituan, tvOriginalPrice, tvPeople, tvPreheatPrize, tvPresentPrice,
          tvPrice, tvRefundInfo, tvSeckillOriginalPrice, tvSeckillPrice, tvSeckillTime, tvStage,
          tvStudyCounts, tvTime, tvTitle, vGap, vLine1, viewPager);
    }
    // getResourceName turns the numeric id into its full resource name of package, type and entry,
    // so the message names the view instead of printing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so the compiler does not force callers to
    // handle it; binding ends here with nothing returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
