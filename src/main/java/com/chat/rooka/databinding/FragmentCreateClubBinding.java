/*
 * Wraps the fragment_create_club layout so callers reach its root LinearLayout and eleven child
 * views through typed final fields instead of repeated id lookups. Both inflate overloads build
 * the view tree and pass it to bind. bind resolves every required child by id and throws a
 * NullPointerException naming the first id it cannot find. bind can also be called directly on a
 * view that is already inflated.
 */
package com.chat.rooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.common.view.RingColorView;
import com.chat.rooka.R;

public final class FragmentCreateClubBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etDesc;

  @NonNull
  public final EditText etMedalName;

  @NonNull
  public final EditText etName;

  @NonNull
  public final RingColorView headPg;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final LinearLayout llBg;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvCreate;

  @NonNull
  public final TextView tvDescCount;

  @NonNull
  public final TextView tvMedalNameCount;

  @NonNull
  public final TextView tvNameCount;

  /**
   * Private, so bind is the only way to create an instance, and it passes only views it has
   * already checked for null.
   */
  private FragmentCreateClubBinding(@NonNull LinearLayout rootView, @NonNull EditText etDesc,
      @NonNull EditText etMedalName, @NonNull EditText etName, @NonNull RingColorView headPg,
      @NonNull ImageView ivAdd, @NonNull LinearLayout llBg, @NonNull ScrollView scrollView,
      @NonNull TextView tvCreate, @NonNull TextView tvDescCount, @NonNull TextView tvMedalNameCount,
      @NonNull TextView tvNameCount) {
    this.rootView = rootView;
    this.etDesc = etDesc;
    this.etMedalName = etMedalName;
    this.etName = etName;
    this.headPg = headPg;
    this.ivAdd = ivAdd;
    this.llBg = llBg;
    this.scrollView = scrollView;
    this.tvCreate = tvCreate;
    this.tvDescCount = tvDescCount;
    this.tvMedalNameCount = tvMedalNameCount;
    this.tvNameCount = tvNameCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateClubBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's own layout_ attributes get no container to apply to,
    // and nothing is attached; the caller adds getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateClubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can still build layout params
    // from it while returning the inflated root, not the parent. Attaching is then done by hand.
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.fragment_create_club, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateClubBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so breaking out of this labeled block
    // leaves id holding the first view not found. Later views are not checked. For example, with
    // et_desc present and et_medal_name absent, the second check breaks with id equal to
    // R.id.et_medal_name.
    missingId: {
      id = R.id.et_desc;
      EditText etDesc = ViewBindings.findChildViewById(rootView, id);
      if (etDesc == null) {
        break missingId;
      }

      id = R.id.et_medal_name;
      EditText etMedalName = ViewBindings.findChildViewById(rootView, id);
      if (etMedalName == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.head_pg;
      RingColorView headPg = ViewBindings.findChildViewById(rootView, id);
      if (headPg == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.llBg;
      LinearLayout llBg = ViewBindings.findChildViewById(rootView, id);
      if (llBg == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_create;
      TextView tvCreate = ViewBindings.findChildViewById(rootView, id);
      if (tvCreate == null) {
        break missingId;
      }

      id = R.id.tv_desc_count;
      TextView tvDescCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDescCount == null) {
        break missingId;
      }

      id = R.id.tv_medal_name_count;
      TextView tvMedalNameCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMedalNameCount == null) {
        break missingId;
      }

      id = R.id.tv_name_count;
      TextView tvNameCount = ViewBindings.findChildViewById(rootView, id);
      if (tvNameCount == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed. The cast requires the passed view to be a
      // LinearLayout and throws ClassCastException otherwise.
      return new FragmentCreateClubBinding((LinearLayout) rootView, etDesc, etMedalName, etName,
          headPg, ivAdd, llBg, scrollView, tvCreate, tvDescCount, tvMedalNameCount, tvNameCount);
    }
    // Converts the numeric id into its resource name so the exception message identifies which
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
