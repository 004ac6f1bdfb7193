/*
 * Holds typed references to the views of the view_dan_mu_loading layout, so callers use fields
 * instead of repeated id lookups. inflate adds the layout's views to the given FrameLayout parent
 * and then binds that same parent, which makes the parent the root. bind looks up each required
 * child in a fixed order and builds the binding only when every one is found; the first missing
 * one aborts with its resource name.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrolin.game.R;
import com.garrolin.game.view.GarroLinWebView;

public final class ViewDanMuLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flLoadingBar;

  @NonNull
  public final FrameLayout flLoadingBarVertical;

  /**
   * Set by bind to the root view itself, so this field and getRoot() return the same FrameLayout.
   */
  @NonNull
  public final FrameLayout flMainRoot;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final ImageView ivLoadingVertical;

  @NonNull
  public final ImageView ivRoomGameBg;

  @NonNull
  public final ImageView ivGarroLinClose;

  @NonNull
  public final LinearLayout llGarroLinHeight;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final GarroLinWebView wvGame;

  public ViewDanMuLoadingBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flLoadingBar,
      @NonNull FrameLayout flLoadingBarVertical, @NonNull FrameLayout flMainRoot,
      @NonNull ImageView ivLoading, @NonNull ImageView ivLoadingVertical,
      @NonNull ImageView ivRoomGameBg, @NonNull ImageView ivGarroLinClose,
      @NonNull LinearLayout llGarroLinHeight, @NonNull RecyclerView rvList,
      @NonNull GarroLinWebView wvGame) {
    this.rootView = rootView;
    this.flLoadingBar = flLoadingBar;
    this.flLoadingBarVertical = flLoadingBarVertical;
    this.flMainRoot = flMainRoot;
    this.ivLoading = ivLoading;
    this.ivLoadingVertical = ivLoadingVertical;
    this.ivRoomGameBg = ivRoomGameBg;
    this.ivGarroLinClose = ivGarroLinClose;
    this.llGarroLinHeight = llGarroLinHeight;
    this.rvList = rvList;
    this.wvGame = wvGame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDanMuLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull FrameLayout parent) {
    // With a non-null parent and no attach flag, the inflated views are attached to parent, which
    // is why parent, not the returned view, is bound next.
    inflater.inflate(R.layout.view_dan_mu_loading, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewDanMuLoadingBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, so after a break it names the one that was
    // missing.
    int id;
    // Each null lookup breaks out of this labeled block and falls through to the exception below;
    // only a complete set reaches the return.
    missingId: {
      id = R.id.flLoadingBar;
      FrameLayout flLoadingBar = ViewBindings.findChildViewById(rootView, id);
      if (flLoadingBar == null) {
        break missingId;
      }

      id = R.id.flLoadingBarVertical;
      FrameLayout flLoadingBarVertical = ViewBindings.findChildViewById(rootView, id);
      if (flLoadingBarVertical == null) {
        break missingId;
      }

      id = R.id.ivLoading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.ivLoadingVertical;
      ImageView ivLoadingVertical = ViewBindings.findChildViewById(rootView, id);
      if (ivLoadingVertical == null) {
        break missingId;
      }

      id = R.id.ivRoomGameBg;
      ImageView ivRoomGameBg = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomGameBg == null) {
        break missingId;
      }

      id = R.id.ivGarroLinClose;
      ImageView ivGarroLinClose = ViewBindings.findChildViewById(rootView, id);
      if (ivGarroLinClose == null) {
        break missingId;
      }

      id = R.id.llGarroLinHeight;
      LinearLayout llGarroLinHeight = ViewBindings.findChildViewById(rootView, id);
      if (llGarroLinHeight == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.wvGame;
      GarroLinWebView wvGame = ViewBindings.findChildViewById(rootView, id);
      if (wvGame == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws ClassCastException; it is passed both
      // as rootView and as flMainRoot.
      FrameLayout root = (FrameLayout) rootView;
      return new ViewDanMuLoadingBinding(root, flLoadingBar, flLoadingBarVertical, root, ivLoading,
          ivLoadingVertical, ivRoomGameBg, ivGarroLinClose, llGarroLinHeight, rvList, wvGame);
    }
    // Turns the numeric id into its resource name so the message names the missing view, e.g. a
    // layout lacking rvList passes the seven earlier lookups, breaks with id set to R.id.rvList
    // and reports that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
