/*
 * Gathers static helpers shared by the app: colour values parsed on first use, an offline store of
 * events and users kept as Gson JSON in Preferences, view and AR coordinate helpers, a permission
 * check, colour-science conversions, and ByteBuffer readers and writers for unsigned, fixed-point
 * and string fields. The offline state lives in the static fields offlineUsers, offlineEvents and
 * currentEvent, and each change to events is persisted by saveOfflineEvents, which rewrites the
 * whole list. Methods that index into or remove from offlineEvents without loading it first need
 * getOfflineEvents or getCurrentEvent to have run. The byte readers use explicit big-endian
 * shifts, except where putInt, getInt and putLong follow the buffer's own byte order. The instance
 * methods implement small interfaces with fixed or empty behaviour, and INSTANCE and
 * DEFAULT_INSTANCE are two separate shared objects of this class.
 */
package androidx.activity;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Looper;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import app.main.AppState;

import codec.ByteCodec;

import com.talneNex.VIDEO1st.models.Event;
import com.talneNex.VIDEO1st.models.Media;
import com.talneNex.VIDEO1st.models.UserBase;
import com.talneNex.VIDEO1st.models.Vehicle;
import com.talneNex.VIDEO1st.models.collections.EventList;
import com.talneNex.VIDEO1st.models.collections.MediaList;
import com.talneNex.VIDEO1st.models.collections.NoteList;
import com.talneNex.VIDEO1st.models.collections.UserBaseList;
import com.google.ar.core.Pose;
import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.SceneView;
import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.ViewRenderable;
import com.google.ar.sceneform.utilities.Preconditions;
import com.google.gson.Gson;
import com.google.gson.internal.ObjectConstructor;

import androidx.core.app.AppOpsManagerCompat;
import androidx.core.content.PermissionChecker;

import androidx.core.graphics.ColorUtils;

import util.OutputFileHolder;

import com.google.protobuf.ByteString;
import proto.FieldCodec;
import proto.FieldSchema;

import androidx.core.content.res.ResourcesCompat;

import androidx.savedstate.SavedStateRegistryOwner;

import signal.SharedSignal;
import signal.SharedState;
import signal.ValueListener;
import signal.ValueSource;

import app.media.Preferences;

import timing.TimedValueSource;

import androidx.core.util.ObjectsCompat;

import androidx.appcompat.widget.WithHint;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

public class AppUtils implements ObjectConstructor, ValueListener, ValueSource, SceneView.AnimationTimeTransformer,
        TimedValueSource {

    /**
     * Fixed 64-entry byte table, indexed 0 to 63 in the order the labels above each row show.
     */
    public static final byte[] alphabet = new byte[]{
//      A    B    C    D    E    F    G    H    I     J    K    L    M    N    O    P
        65 ,  66,  67,  68,  69,  70,  71,  72,  73,  74,  75,  76,  77,  78,  79,  80,
//      Q    R    S    T    U    V    W    X    Y     Z      a    b    c    d    e    f
        81, 82,   83,  84,  85,  86,  87,  88,  89,  90,  97,  98,  99,  100, 101, 102,
//      g    h    i     j    k    l    m    n    o    p      q    r    s    t    u     v
        103, 104, 105, 106, 107, 108, 109, 110, 111, 112,  113, 114, 115, 116, 117, 118,
//      w    x    y    z    0    1    2    3    4    5      6    7    8    9    +     /
        119, 120, 121, 122, 48,  49,  50,  51,  52,  53,   54,  55,  56,  57,  43,   47};

    // Lazily parsed colour values
    public static int backgroundColor;
    public static int primaryColor;
    public static int whiteColor;
    public static int secondaryColor;
    public static int greyColor;
    public static int surfaceColor;
    public static int lightGreyColor;
    public static int blueColor;
    public static int redColor;
    public static int blackColor;
    public static int darkGreyColor;
    public static int accentColor;

    /**
     * User list cached after the first getOfflineUsers call; getOfflineEvents keeps only events
     * whose UserID matches a user here, and returns an empty list while this is still null.
     */
    public static UserBaseList offlineUsers;
    /**
     * Full stored event list, including events of users not in offlineUsers; null until
     * getOfflineEvents or getCurrentEvent loads it, and saveOfflineEvents writes all of it back as
     * JSON.
     */
    public static EventList offlineEvents;
    /**
     * The draft being edited; getCurrentEvent creates one when null, and clearCurrentEvent and
     * deleteEvent reset it. It is the same object as an entry in offlineEvents, which
     * updateCurrentEvent relies on when it finds it by reference.
     */
    public static Event currentEvent;
    public static Vehicle currentVehicle;

    /**
     * Ordered attribute resource ids; the position of each entry is its index in the array, so
     * inserting or reordering entries shifts every later index.
     */
    public static final int[] ACTION_BAR = {com.talneNex.VIDEO1st.R.attr.background,
            com.talneNex.VIDEO1st.R.attr.backgroundSplit, com.talneNex.VIDEO1st.R.attr.backgroundStacked,
            com.talneNex.VIDEO1st.R.attr.contentInsetEnd, com.talneNex.VIDEO1st.R.attr.contentInsetEndWithActions,
            com.talneNex.VIDEO1st.R.attr.contentInsetLeft, com.talneNex.VIDEO1st.R.attr.contentInsetRight,
            com.talneNex.VIDEO1st.R.attr.contentInsetStart,
            com.talneNex.VIDEO1st.R.attr.contentInsetStartWithNavigation,
            com.talneNex.VIDEO1st.R.attr.customNavigationLayout, com.talneNex.VIDEO1st.R.attr.displayOptions,
            com.talneNex.VIDEO1st.R.attr.divider, com.talneNex.VIDEO1st.R.attr.elevation,
            com.talneNex.VIDEO1st.R.attr.height, com.talneNex.VIDEO1st.R.attr.hideOnContentScroll,
            com.talneNex.VIDEO1st.R.attr.homeAsUpIndicator, com.talneNex.VIDEO1st.R.attr.homeLayout,
            com.talneNex.VIDEO1st.R.attr.icon, com.talneNex.VIDEO1st.R.attr.indeterminateProgressStyle,
            com.talneNex.VIDEO1st.R.attr.itemPadding, com.talneNex.VIDEO1st.R.attr.logo,
            com.talneNex.VIDEO1st.R.attr.navigationMode, com.talneNex.VIDEO1st.R.attr.popupTheme,
            com.talneNex.VIDEO1st.R.attr.progressBarPadding, com.talneNex.VIDEO1st.R.attr.progressBarStyle,
            com.talneNex.VIDEO1st.R.attr.subtitle, com.talneNex.VIDEO1st.R.attr.subtitleTextStyle,
            com.talneNex.VIDEO1st.R.attr.title, com.talneNex.VIDEO1st.R.attr.titleTextStyle};
    public static final int[] ACTION_BAR_LAYOUT = {android.R.attr.layout_gravity};
    public static final int[] ACTION_MENU_ITEM_VIEW = {android.R.attr.minWidth};
    public static final int[] ACTION_MODE = {com.talneNex.VIDEO1st.R.attr.background,
            com.talneNex.VIDEO1st.R.attr.backgroundSplit, com.talneNex.VIDEO1st.R.attr.closeItemLayout,
            com.talneNex.VIDEO1st.R.attr.height, com.talneNex.VIDEO1st.R.attr.subtitleTextStyle,
            com.talneNex.VIDEO1st.R.attr.titleTextStyle};
    /**
     * Platform attributes come first, followed by the app's own attributes, each list keeping one
     * fixed order.
     */
    public static final int[] ALERT_DIALOG = {android.R.attr.layout, com.talneNex.VIDEO1st.R.attr.buttonIconDimen,
            com.talneNex.VIDEO1st.R.attr.buttonPanelSideLayout, com.talneNex.VIDEO1st.R.attr.listItemLayout,
            com.talneNex.VIDEO1st.R.attr.listLayout, com.talneNex.VIDEO1st.R.attr.multiChoiceItemLayout,
            com.talneNex.VIDEO1st.R.attr.showTitle, com.talneNex.VIDEO1st.R.attr.singleChoiceItemLayout};
    public static final int[] APP_COMPAT_IMAGE_VIEW = {android.R.attr.src, com.talneNex.VIDEO1st.R.attr.srcCompat,
            com.talneNex.VIDEO1st.R.attr.tint, com.talneNex.VIDEO1st.R.attr.tintMode};
    public static final int[] APP_COMPAT_SEEK_BAR = {android.R.attr.thumb, com.talneNex.VIDEO1st.R.attr.tickMark,
            com.talneNex.VIDEO1st.R.attr.tickMarkTint, com.talneNex.VIDEO1st.R.attr.tickMarkTintMode};
    public static final int[] APP_COMPAT_TEXT_HELPER = {android.R.attr.textAppearance, android.R.attr.drawableTop,
            android.R.attr.drawableBottom, android.R.attr.drawableLeft, android.R.attr.drawableRight,
            android.R.attr.drawableStart, android.R.attr.drawableEnd};
    public static final int[] APP_COMPAT_TEXT_VIEW = {android.R.attr.textAppearance,
            com.talneNex.VIDEO1st.R.attr.autoSizeMaxTextSize,
            com.talneNex.VIDEO1st.R.attr.autoSizeMinTextSize, com.talneNex.VIDEO1st.R.attr.autoSizePresetSizes,
            com.talneNex.VIDEO1st.R.attr.autoSizeStepGranularity, com.talneNex.VIDEO1st.R.attr.autoSizeTextType,
            com.talneNex.VIDEO1st.R.attr.drawableBottomCompat, com.talneNex.VIDEO1st.R.attr.drawableEndCompat,
            com.talneNex.VIDEO1st.R.attr.drawableLeftCompat, com.talneNex.VIDEO1st.R.attr.drawableRightCompat,
            com.talneNex.VIDEO1st.R.attr.drawableStartCompat, com.talneNex.VIDEO1st.R.attr.drawableTint,
            com.talneNex.VIDEO1st.R.attr.drawableTintMode, com.talneNex.VIDEO1st.R.attr.drawableTopCompat,
            com.talneNex.VIDEO1st.R.attr.emojiCompatEnabled, com.talneNex.VIDEO1st.R.attr.firstBaselineToTopHeight,
            com.talneNex.VIDEO1st.R.attr.fontFamily, com.talneNex.VIDEO1st.R.attr.fontVariationSettings,
            com.talneNex.VIDEO1st.R.attr.lastBaselineToBottomHeight, com.talneNex.VIDEO1st.R.attr.lineHeight,
            com.talneNex.VIDEO1st.R.attr.textAllCaps, com.talneNex.VIDEO1st.R.attr.textLocale};
    public static final int[] APP_COMPAT_THEME = {android.R.attr.windowIsFloating,
            android.R.attr.windowAnimationStyle,
            com.talneNex.VIDEO1st.R.attr.actionBarDivider, com.talneNex.VIDEO1st.R.attr.actionBarItemBackground,
            com.talneNex.VIDEO1st.R.attr.actionBarPopupTheme, com.talneNex.VIDEO1st.R.attr.actionBarSize,
            com.talneNex.VIDEO1st.R.attr.actionBarSplitStyle, com.talneNex.VIDEO1st.R.attr.actionBarStyle,
            com.talneNex.VIDEO1st.R.attr.actionBarTabBarStyle, com.talneNex.VIDEO1st.R.attr.actionBarTabStyle,
            com.talneNex.VIDEO1st.R.attr.actionBarTabTextStyle, com.talneNex.VIDEO1st.R.attr.actionBarTheme,
            com.talneNex.VIDEO1st.R.attr.actionBarWidgetTheme, com.talneNex.VIDEO1st.R.attr.actionButtonStyle,
            com.talneNex.VIDEO1st.R.attr.actionDropDownStyle, com.talneNex.VIDEO1st.R.attr.actionMenuTextAppearance,
            com.talneNex.VIDEO1st.R.attr.actionMenuTextColor, com.talneNex.VIDEO1st.R.attr.actionModeBackground,
            com.talneNex.VIDEO1st.R.attr.actionModeCloseButtonStyle,
            com.talneNex.VIDEO1st.R.attr.actionModeCloseContentDescription,
            com.talneNex.VIDEO1st.R.attr.actionModeCloseDrawable, com.talneNex.VIDEO1st.R.attr.actionModeCopyDrawable,
            com.talneNex.VIDEO1st.R.attr.actionModeCutDrawable, com.talneNex.VIDEO1st.R.attr.actionModeFindDrawable,
            com.talneNex.VIDEO1st.R.attr.actionModePasteDrawable,
            com.talneNex.VIDEO1st.R.attr.actionModePopupWindowStyle,
            com.talneNex.VIDEO1st.R.attr.actionModeSelectAllDrawable,
            com.talneNex.VIDEO1st.R.attr.actionModeShareDrawable,
            com.talneNex.VIDEO1st.R.attr.actionModeSplitBackground, com.talneNex.VIDEO1st.R.attr.actionModeStyle,
            com.talneNex.VIDEO1st.R.attr.actionModeTheme, com.talneNex.VIDEO1st.R.attr.actionModeWebSearchDrawable,
            com.talneNex.VIDEO1st.R.attr.actionOverflowButtonStyle,
            com.talneNex.VIDEO1st.R.attr.actionOverflowMenuStyle, com.talneNex.VIDEO1st.R.attr.activityChooserViewStyle,
            com.talneNex.VIDEO1st.R.attr.alertDialogButtonGroupStyle,
            com.talneNex.VIDEO1st.R.attr.alertDialogCenterButtons, com.talneNex.VIDEO1st.R.attr.alertDialogStyle,
            com.talneNex.VIDEO1st.R.attr.alertDialogTheme, com.talneNex.VIDEO1st.R.attr.autoCompleteTextViewStyle,
            com.talneNex.VIDEO1st.R.attr.borderlessButtonStyle, com.talneNex.VIDEO1st.R.attr.buttonBarButtonStyle,
            com.talneNex.VIDEO1st.R.attr.buttonBarNegativeButtonStyle,
            com.talneNex.VIDEO1st.R.attr.buttonBarNeutralButtonStyle,
            com.talneNex.VIDEO1st.R.attr.buttonBarPositiveButtonStyle, com.talneNex.VIDEO1st.R.attr.buttonBarStyle,
            com.talneNex.VIDEO1st.R.attr.buttonStyle, com.talneNex.VIDEO1st.R.attr.buttonStyleSmall,
            com.talneNex.VIDEO1st.R.attr.checkboxStyle, com.talneNex.VIDEO1st.R.attr.checkedTextViewStyle,
            com.talneNex.VIDEO1st.R.attr.colorAccent, com.talneNex.VIDEO1st.R.attr.colorBackgroundFloating,
            com.talneNex.VIDEO1st.R.attr.colorButtonNormal, com.talneNex.VIDEO1st.R.attr.colorControlActivated,
            com.talneNex.VIDEO1st.R.attr.colorControlHighlight, com.talneNex.VIDEO1st.R.attr.colorControlNormal,
            com.talneNex.VIDEO1st.R.attr.colorError, com.talneNex.VIDEO1st.R.attr.colorPrimary,
            com.talneNex.VIDEO1st.R.attr.colorPrimaryDark, com.talneNex.VIDEO1st.R.attr.colorSwitchThumbNormal,
            com.talneNex.VIDEO1st.R.attr.controlBackground, com.talneNex.VIDEO1st.R.attr.dialogCornerRadius,
            com.talneNex.VIDEO1st.R.attr.dialogPreferredPadding, com.talneNex.VIDEO1st.R.attr.dialogTheme,
            com.talneNex.VIDEO1st.R.attr.dividerHorizontal, com.talneNex.VIDEO1st.R.attr.dividerVertical,
            com.talneNex.VIDEO1st.R.attr.dropDownListViewStyle,
            com.talneNex.VIDEO1st.R.attr.dropdownListPreferredItemHeight,
            com.talneNex.VIDEO1st.R.attr.editTextBackground, com.talneNex.VIDEO1st.R.attr.editTextColor,
            com.talneNex.VIDEO1st.R.attr.editTextStyle, com.talneNex.VIDEO1st.R.attr.homeAsUpIndicator,
            com.talneNex.VIDEO1st.R.attr.imageButtonStyle, com.talneNex.VIDEO1st.R.attr.listChoiceBackgroundIndicator,
            com.talneNex.VIDEO1st.R.attr.listChoiceIndicatorMultipleAnimated,
            com.talneNex.VIDEO1st.R.attr.listChoiceIndicatorSingleAnimated,
            com.talneNex.VIDEO1st.R.attr.listDividerAlertDialog, com.talneNex.VIDEO1st.R.attr.listMenuViewStyle,
            com.talneNex.VIDEO1st.R.attr.listPopupWindowStyle, com.talneNex.VIDEO1st.R.attr.listPreferredItemHeight,
            com.talneNex.VIDEO1st.R.attr.listPreferredItemHeightLarge,
            com.talneNex.VIDEO1st.R.attr.listPreferredItemHeightSmall,
            com.talneNex.VIDEO1st.R.attr.listPreferredItemPaddingEnd,
            com.talneNex.VIDEO1st.R.attr.listPreferredItemPaddingLeft,
            com.talneNex.VIDEO1st.R.attr.listPreferredItemPaddingRight,
            com.talneNex.VIDEO1st.R.attr.listPreferredItemPaddingStart, com.talneNex.VIDEO1st.R.attr.panelBackground,
            com.talneNex.VIDEO1st.R.attr.panelMenuListTheme, com.talneNex.VIDEO1st.R.attr.panelMenuListWidth,
            com.talneNex.VIDEO1st.R.attr.popupMenuStyle, com.talneNex.VIDEO1st.R.attr.popupWindowStyle,
            com.talneNex.VIDEO1st.R.attr.radioButtonStyle, com.talneNex.VIDEO1st.R.attr.ratingBarStyle,
            com.talneNex.VIDEO1st.R.attr.ratingBarStyleIndicator, com.talneNex.VIDEO1st.R.attr.ratingBarStyleSmall,
            com.talneNex.VIDEO1st.R.attr.searchViewStyle, com.talneNex.VIDEO1st.R.attr.seekBarStyle,
            com.talneNex.VIDEO1st.R.attr.selectableItemBackground,
            com.talneNex.VIDEO1st.R.attr.selectableItemBackgroundBorderless,
            com.talneNex.VIDEO1st.R.attr.spinnerDropDownItemStyle, com.talneNex.VIDEO1st.R.attr.spinnerStyle,
            com.talneNex.VIDEO1st.R.attr.switchStyle, com.talneNex.VIDEO1st.R.attr.textAppearanceLargePopupMenu,
            com.talneNex.VIDEO1st.R.attr.textAppearanceListItem,
            com.talneNex.VIDEO1st.R.attr.textAppearanceListItemSecondary,
            com.talneNex.VIDEO1st.R.attr.textAppearanceListItemSmall,
            com.talneNex.VIDEO1st.R.attr.textAppearancePopupMenuHeader,
            com.talneNex.VIDEO1st.R.attr.textAppearanceSearchResultSubtitle,
            com.talneNex.VIDEO1st.R.attr.textAppearanceSearchResultTitle,
            com.talneNex.VIDEO1st.R.attr.textAppearanceSmallPopupMenu,
            com.talneNex.VIDEO1st.R.attr.textColorAlertDialogListItem, com.talneNex.VIDEO1st.R.attr.textColorSearchUrl,
            com.talneNex.VIDEO1st.R.attr.toolbarNavigationButtonStyle, com.talneNex.VIDEO1st.R.attr.toolbarStyle,
            com.talneNex.VIDEO1st.R.attr.tooltipForegroundColor, com.talneNex.VIDEO1st.R.attr.tooltipFrameBackground,
            com.talneNex.VIDEO1st.R.attr.viewInflaterClass, com.talneNex.VIDEO1st.R.attr.windowActionBar,
            com.talneNex.VIDEO1st.R.attr.windowActionBarOverlay, com.talneNex.VIDEO1st.R.attr.windowActionModeOverlay,
            com.talneNex.VIDEO1st.R.attr.windowFixedHeightMajor, com.talneNex.VIDEO1st.R.attr.windowFixedHeightMinor,
            com.talneNex.VIDEO1st.R.attr.windowFixedWidthMajor, com.talneNex.VIDEO1st.R.attr.windowFixedWidthMinor,
            com.talneNex.VIDEO1st.R.attr.windowMinWidthMajor, com.talneNex.VIDEO1st.R.attr.windowMinWidthMinor,
            com.talneNex.VIDEO1st.R.attr.windowNoTitle};
    public static final int[] BUTTON_BAR_LAYOUT = {com.talneNex.VIDEO1st.R.attr.allowStacking};
    public static final int[] CHECKED_TEXT_VIEW = {android.R.attr.checkMark,
            com.talneNex.VIDEO1st.R.attr.checkMarkCompat,
            com.talneNex.VIDEO1st.R.attr.checkMarkTint, com.talneNex.VIDEO1st.R.attr.checkMarkTintMode};
    public static final int[] COMPOUND_BUTTON = {android.R.attr.button, com.talneNex.VIDEO1st.R.attr.buttonCompat,
            com.talneNex.VIDEO1st.R.attr.buttonTint, com.talneNex.VIDEO1st.R.attr.buttonTintMode};
    public static final int[] LINEAR_LAYOUT_COMPAT = {android.R.attr.gravity, android.R.attr.orientation,
            android.R.attr.baselineAligned,
            android.R.attr.baselineAlignedChildIndex, android.R.attr.weightSum, com.talneNex.VIDEO1st.R.attr.divider,
            com.talneNex.VIDEO1st.R.attr.dividerPadding, com.talneNex.VIDEO1st.R.attr.measureWithLargestChild,
            com.talneNex.VIDEO1st.R.attr.showDividers};
    public static final int[] LIST_POPUP_WINDOW = {android.R.attr.dropDownHorizontalOffset,
            android.R.attr.dropDownVerticalOffset};
    public static final int[] MENU_GROUP = {android.R.attr.enabled, android.R.attr.id, android.R.attr.visible,
            android.R.attr.menuCategory, android.R.attr.orderInCategory, android.R.attr.checkableBehavior};
    public static final int[] MENU_ITEM = {android.R.attr.icon, android.R.attr.enabled, android.R.attr.id,
            android.R.attr.checked, android.R.attr.visible, android.R.attr.menuCategory, android.R.attr.orderInCategory,
            android.R.attr.title, android.R.attr.titleCondensed, android.R.attr.alphabeticShortcut,
            android.R.attr.numericShortcut, android.R.attr.checkable, android.R.attr.onClick,
            com.talneNex.VIDEO1st.R.attr.actionLayout, com.talneNex.VIDEO1st.R.attr.actionProviderClass,
            com.talneNex.VIDEO1st.R.attr.actionViewClass, com.talneNex.VIDEO1st.R.attr.alphabeticModifiers,
            com.talneNex.VIDEO1st.R.attr.contentDescription, com.talneNex.VIDEO1st.R.attr.iconTint,
            com.talneNex.VIDEO1st.R.attr.iconTintMode, com.talneNex.VIDEO1st.R.attr.numericModifiers,
            com.talneNex.VIDEO1st.R.attr.showAsAction, com.talneNex.VIDEO1st.R.attr.tooltipText};
    public static final int[] MENU_VIEW = {android.R.attr.windowAnimationStyle, android.R.attr.itemTextAppearance,
            android.R.attr.horizontalDivider, android.R.attr.verticalDivider, android.R.attr.headerBackground,
            android.R.attr.itemBackground, android.R.attr.itemIconDisabledAlpha,
            com.talneNex.VIDEO1st.R.attr.preserveIconSpacing, com.talneNex.VIDEO1st.R.attr.subMenuArrow};
    public static final int[] POPUP_WINDOW = {android.R.attr.popupBackground, android.R.attr.popupAnimationStyle,
            com.talneNex.VIDEO1st.R.attr.overlapAnchor};
    public static final int[] RECYCLE_LIST_VIEW = {com.talneNex.VIDEO1st.R.attr.paddingBottomNoButtons,
            com.talneNex.VIDEO1st.R.attr.paddingTopNoTitle};
    public static final int[] SEARCH_VIEW = {android.R.attr.focusable, android.R.attr.maxWidth,
            android.R.attr.inputType,
            android.R.attr.imeOptions, com.talneNex.VIDEO1st.R.attr.closeIcon, com.talneNex.VIDEO1st.R.attr.commitIcon,
            com.talneNex.VIDEO1st.R.attr.defaultQueryHint, com.talneNex.VIDEO1st.R.attr.goIcon,
            com.talneNex.VIDEO1st.R.attr.iconifiedByDefault, com.talneNex.VIDEO1st.R.attr.layout,
            com.talneNex.VIDEO1st.R.attr.queryBackground, com.talneNex.VIDEO1st.R.attr.queryHint,
            com.talneNex.VIDEO1st.R.attr.searchHintIcon, com.talneNex.VIDEO1st.R.attr.searchIcon,
            com.talneNex.VIDEO1st.R.attr.submitBackground, com.talneNex.VIDEO1st.R.attr.suggestionRowLayout,
            com.talneNex.VIDEO1st.R.attr.voiceIcon};
    public static final int[] SPINNER = {android.R.attr.entries, android.R.attr.popupBackground,
            android.R.attr.prompt,
            android.R.attr.dropDownWidth, com.talneNex.VIDEO1st.R.attr.popupTheme};
    public static final int[] TEXT_APPEARANCE = {android.R.attr.textSize, android.R.attr.typeface,
            android.R.attr.textStyle,
            android.R.attr.textColor, android.R.attr.textColorHint, android.R.attr.textColorLink,
            android.R.attr.shadowColor, android.R.attr.shadowDx, android.R.attr.shadowDy, android.R.attr.shadowRadius,
            android.R.attr.fontFamily, android.R.attr.textFontWeight, com.talneNex.VIDEO1st.R.attr.fontFamily,
            com.talneNex.VIDEO1st.R.attr.fontVariationSettings, com.talneNex.VIDEO1st.R.attr.textAllCaps,
            com.talneNex.VIDEO1st.R.attr.textLocale};
    public static final int[] TOOLBAR = {android.R.attr.gravity, android.R.attr.minHeight,
            com.talneNex.VIDEO1st.R.attr.buttonGravity, com.talneNex.VIDEO1st.R.attr.collapseContentDescription,
            com.talneNex.VIDEO1st.R.attr.collapseIcon, com.talneNex.VIDEO1st.R.attr.contentInsetEnd,
            com.talneNex.VIDEO1st.R.attr.contentInsetEndWithActions, com.talneNex.VIDEO1st.R.attr.contentInsetLeft,
            com.talneNex.VIDEO1st.R.attr.contentInsetRight, com.talneNex.VIDEO1st.R.attr.contentInsetStart,
            com.talneNex.VIDEO1st.R.attr.contentInsetStartWithNavigation, com.talneNex.VIDEO1st.R.attr.logo,
            com.talneNex.VIDEO1st.R.attr.logoDescription, com.talneNex.VIDEO1st.R.attr.maxButtonHeight,
            com.talneNex.VIDEO1st.R.attr.menu, com.talneNex.VIDEO1st.R.attr.navigationContentDescription,
            com.talneNex.VIDEO1st.R.attr.navigationIcon, com.talneNex.VIDEO1st.R.attr.popupTheme,
            com.talneNex.VIDEO1st.R.attr.subtitle, com.talneNex.VIDEO1st.R.attr.subtitleTextAppearance,
            com.talneNex.VIDEO1st.R.attr.subtitleTextColor, com.talneNex.VIDEO1st.R.attr.title,
            com.talneNex.VIDEO1st.R.attr.titleMargin, com.talneNex.VIDEO1st.R.attr.titleMarginBottom,
            com.talneNex.VIDEO1st.R.attr.titleMarginEnd, com.talneNex.VIDEO1st.R.attr.titleMarginStart,
            com.talneNex.VIDEO1st.R.attr.titleMarginTop, com.talneNex.VIDEO1st.R.attr.titleMargins,
            com.talneNex.VIDEO1st.R.attr.titleTextAppearance, com.talneNex.VIDEO1st.R.attr.titleTextColor};
    public static final int[] VIEW = {android.R.attr.theme, android.R.attr.focusable,
            com.talneNex.VIDEO1st.R.attr.paddingEnd, com.talneNex.VIDEO1st.R.attr.paddingStart,
            com.talneNex.VIDEO1st.R.attr.theme};
    public static final int[] VIEW_BACKGROUND_HELPER = {android.R.attr.background,
            com.talneNex.VIDEO1st.R.attr.backgroundTint,
            com.talneNex.VIDEO1st.R.attr.backgroundTintMode};
    public static final int[] VIEW_STUB_COMPAT = {android.R.attr.id, android.R.attr.layout,
            android.R.attr.inflatedId};
    public static final int[] STATE_LIST_DRAWABLE = {android.R.attr.dither, android.R.attr.visible,
            android.R.attr.variablePadding,
            android.R.attr.constantSize, android.R.attr.enterFadeDuration, android.R.attr.exitFadeDuration};
    public static final int[] STATE_LIST_DRAWABLE_ITEM = {android.R.attr.id, android.R.attr.drawable};
    public static final int[] ANIMATED_STATE_LIST_DRAWABLE_TRANSITION = {android.R.attr.drawable,
            android.R.attr.toId, android.R.attr.fromId,
            android.R.attr.reversible};
    /**
     * Single shared objects created when the class loads.
     */
    public static final SharedSignal SHARED_SIGNAL = new SharedSignal();
    public static final SharedState SHARED_STATE = new SharedState();

    /**
     * Shared zero-length arrays; having no elements, they can be handed out repeatedly instead of
     * allocating new empty arrays.
     */
    public static final int[] emptyIntArray = {};
    public static final long[] emptyLongArray = {};
    public static final String[] emptyStringArray = {};
    public static final byte[][] emptyByteArrays = {};
    public static final byte[] emptyByteArray = {};

    /**
     * Shared instance; the class has no instance fields, so one object can serve every caller of
     * its interface methods.
     */
    public static final AppUtils INSTANCE = new AppUtils();
    /**
     * Named marker objects, each a separate instance built from its own name and the same second
     * argument 7.
     */
    public static final OutputFileHolder REMOVED_TASK = new OutputFileHolder("REMOVED_TASK", 7);
    public static final OutputFileHolder CLOSED_EMPTY = new OutputFileHolder("CLOSED_EMPTY", 7);
    public static final OutputFileHolder COMPLETING_ALREADY = new OutputFileHolder("COMPLETING_ALREADY", 7);
    public static final OutputFileHolder COMPLETING_WAITING_CHILDREN =
            new OutputFileHolder("COMPLETING_WAITING_CHILDREN", 7);
    public static final OutputFileHolder COMPLETING_RETRY = new OutputFileHolder("COMPLETING_RETRY", 7);
    public static final OutputFileHolder TOO_LATE_TO_CANCEL = new OutputFileHolder("TOO_LATE_TO_CANCEL", 7);
    public static final OutputFileHolder SEALED = new OutputFileHolder("SEALED", 7);
    public static final ByteCodec BYTE_CODEC = new ByteCodec();
    public static final FieldCodec FIELD_CODEC = new FieldCodec();
    public static final FieldSchema FIELD_SCHEMA = new FieldSchema();
    public static final OutputFileHolder NO_DECISION = new OutputFileHolder("NO_DECISION", 7);
    /**
     * Another zero-length int array, a different object from emptyIntArray.
     */
    public static final int[] noInts = new int[0];
    public static final Object[] emptyObjectArray = new Object[0];
    public static final int[] COLOR_STATE_LIST_ITEM = {android.R.attr.color, android.R.attr.alpha,
            android.R.attr.lStar,
            com.talneNex.VIDEO1st.R.attr.alpha, com.talneNex.VIDEO1st.R.attr.lStar};
    public static final int[] FONT_FAMILY = {com.talneNex.VIDEO1st.R.attr.fontProviderAuthority,
            com.talneNex.VIDEO1st.R.attr.fontProviderCerts, com.talneNex.VIDEO1st.R.attr.fontProviderFetchStrategy,
            com.talneNex.VIDEO1st.R.attr.fontProviderFetchTimeout, com.talneNex.VIDEO1st.R.attr.fontProviderPackage,
            com.talneNex.VIDEO1st.R.attr.fontProviderQuery,
            com.talneNex.VIDEO1st.R.attr.fontProviderSystemFontFamily};
    public static final int[] FONT_FAMILY_FONT = {android.R.attr.font, android.R.attr.fontWeight,
            android.R.attr.fontStyle,
            android.R.attr.ttcIndex, android.R.attr.fontVariationSettings, com.talneNex.VIDEO1st.R.attr.font,
            com.talneNex.VIDEO1st.R.attr.fontStyle, com.talneNex.VIDEO1st.R.attr.fontVariationSettings,
            com.talneNex.VIDEO1st.R.attr.fontWeight, com.talneNex.VIDEO1st.R.attr.ttcIndex};
    public static final int[] GRADIENT_COLOR = {android.R.attr.startColor, android.R.attr.endColor,
            android.R.attr.type,
            android.R.attr.centerX, android.R.attr.centerY, android.R.attr.gradientRadius, android.R.attr.tileMode,
            android.R.attr.centerColor, android.R.attr.startX, android.R.attr.startY, android.R.attr.endX,
            android.R.attr.endY};
    public static final int[] GRADIENT_COLOR_ITEM = {android.R.attr.color, android.R.attr.offset};
    /**
     * Row-major 3x3 matrices; CAM16RGB_TO_XYZ is the inverse of XYZ_TO_CAM16RGB to the shown
     * precision, for example the first row times the first column gives about 1.0000 and times the
     * second column about 0.0000.
     */
    public static final float[][] XYZ_TO_CAM16RGB = {{0.401288F, 0.650173F, -0.051461F},
            {-0.250268F, 1.204414F, 0.045854F},
            {-0.002079F, 0.048952F, 0.953127F}};
    public static final float[][] CAM16RGB_TO_XYZ = {{1.8620678F, -1.0112547F, 0.14918678F},
            {0.38752654F, 0.62144744F, -0.00897398F}, {-0.0158415F, -0.03412294F, 1.0499644F}};
    /**
     * Reference white as X, Y and Z on a scale where Y is 100; argbFromLstar multiplies its
     * unit-white XYZ by these three values.
     */
    public static final float[] WHITE_POINT_D65 = {95.047F, 100.0F, 108.883F};
    /**
     * Linear sRGB to XYZ matrix; the middle row gives luminance, so pure green with a linearized
     * value of 100 gives Y = 71.52.
     */
    public static final float[][] SRGB_TO_XYZ = {{0.41233894F, 0.35762063F, 0.18051042F},
            {0.2126F, 0.7152F, 0.0722F},
            {0.01932141F, 0.11916382F, 0.9503448F}};
    /**
     * A second shared instance, a different object from INSTANCE, so an identity check between the
     * two fails.
     */
    public static final AppUtils DEFAULT_INSTANCE = new AppUtils();
    /**
     * Attribute id lists for the app's own custom view attributes, read by position like the lists
     * above.
     */
    public static final int[] BORDERED_VIEW = {com.talneNex.VIDEO1st.R.attr.border,
            com.talneNex.VIDEO1st.R.attr.border_color,
            com.talneNex.VIDEO1st.R.attr.border_width, com.talneNex.VIDEO1st.R.attr.shadow};
    public static final int[] TEXT_STYLE_BUTTON = {com.talneNex.VIDEO1st.R.attr.text_style_button};
    public static final int[] TEXT_STYLE = {com.talneNex.VIDEO1st.R.attr.text_style};
    public static final int[] INNER_COLOUR = {com.talneNex.VIDEO1st.R.attr.innerColour};

    /**
     * Parses the hex string once and caches it; zero means not yet parsed, which works because
     * each six-digit string parsed in these getters gets a full alpha byte, so no result is 0. Two
     * threads may both parse on first use, but they store the same value.
     */
    public static int getRedColor() {
        if (redColor == 0) {
            redColor = Color.parseColor("#D32F2F");
        }
        return redColor;
    }

    public static int getBlueColor() {
        if (blueColor == 0) {
            blueColor = Color.parseColor("#00A8E1");
        }
        return blueColor;
    }

    /**
     * Black parses to 0xFF000000 rather than 0 because of its alpha byte, so the zero check still
     * caches it.
     */
    public static int getBlackColor() {
        if (blackColor == 0) {
            blackColor = Color.parseColor("#000000");
        }
        return blackColor;
    }

    public static int getLightGreyColor() {
        if (lightGreyColor == 0) {
            lightGreyColor = Color.parseColor("#E0E2EB");
        }
        return lightGreyColor;
    }

    public static int getGreyColor() {
        if (greyColor == 0) {
            greyColor = Color.parseColor("#8F93A3");
        }
        return greyColor;
    }

    public static int getWhiteColor() {
        if (whiteColor == 0) {
            whiteColor = Color.parseColor("#FFFFFF");
        }
        return whiteColor;
    }

    public static int getDarkGreyColor() {
        if (darkGreyColor == 0) {
            darkGreyColor = Color.parseColor("#282E43");
        }
        return darkGreyColor;
    }

    public static int getBackgroundColor() {
        if (backgroundColor == 0) {
            backgroundColor = Color.parseColor("#11131B");
        }
        return backgroundColor;
    }

    /** Returns the current event, creating and storing a new one from the saved user settings if needed. */
    public static Event getCurrentEvent() {
        // Only a missing event triggers creation; an existing event is returned as it is, and in
        // both cases its Target is written back to selected_target.
        if (AppUtils.currentEvent == null) {
            int userId = Preferences.getInt("user_id");
            String userFullName = Preferences.getString("user_full_name");
            String userEmailAddress = Preferences.getString("user_email_address");
            String createdBy = Preferences.getString("created_by");
            int centreId = Preferences.getInt("centre_id");
            String centreName = Preferences.getString("centre_name");
            String selectedTarget = Preferences.getString("selected_target");
            Date time = Calendar.getInstance().getTime();
            Event event = new Event();
            event.UserID = userId;
            event.UserFullName = userFullName;
            event.UserEmailAddress = userEmailAddress;
            event.CreatedBy = createdBy;
            event.CentreID = centreId;
            event.CentreName = centreName;
            event.Target = selectedTarget;
            // Customer fields start as empty strings rather than null.
            event.CustomerTitle = "";
            event.CustomerFirstName = "";
            event.CustomerLastName = "";
            event.CustomerEmailAddress = "";
            event.CustomerMobile = "";
            // Feature flags and media limits are copied from the stored account settings into the
            // event as plain values, so later changes to the settings do not alter this event.
            boolean vehicleAvailable = Preferences.getBoolean("vehicle_available");
            boolean customerAvailable = Preferences.getBoolean("customer_available");
            boolean messageAvailable = Preferences.getBoolean("message_available");
            boolean noteAvailable = Preferences.getBoolean("note_available");
            boolean customerVideoAvailable = Preferences.getBoolean("customer_video_available");
            boolean websitePublishingAvailable = Preferences.getBoolean("website_publishing_available");
            boolean stockVideoAvailable = Preferences.getBoolean("stock_video_available");
            boolean videoPauseAvailable = Preferences.getBoolean("video_pause_available");
            int maxVideoCount = Preferences.getInt("max_video_count");
            int maxPhotoCount = Preferences.getInt("max_photo_count");
            int websiteMaxVideoCount = Preferences.getInt("website_max_video_count");
            int websiteMaxPhotoCount = Preferences.getInt("website_max_photo_count");
            int stockMaxVideoCount = Preferences.getInt("stock_max_video_count");
            int stockMaxPhotoCount = Preferences.getInt("stock_max_photo_count");
            event.vehicleAvailable = vehicleAvailable;
            event.customerAvailable = customerAvailable;
            event.messageAvailable = messageAvailable;
            event.noteAvailable = noteAvailable;
            event.customerVideoAvailable = customerVideoAvailable;
            event.websitePublishingAvailable = websitePublishingAvailable;
            event.stockVideoAvailable = stockVideoAvailable;
            event.videoPauseAvailable = videoPauseAvailable;
            event.maxVideoCount = maxVideoCount;
            event.maxPhotoCount = maxPhotoCount;
            event.websiteMaxVideoCount = websiteMaxVideoCount;
            event.websiteMaxPhotoCount = websiteMaxPhotoCount;
            event.stockMaxVideoCount = stockMaxVideoCount;
            event.stockMaxPhotoCount = stockMaxPhotoCount;
            // These checks leave both lists non-null whatever the Event constructor does;
            // getOfflineEvents and countEventsWithMedia call size on them and iterate them.
            if (event.noteList == null) {
                event.noteList = new NoteList();
            }
            if (event.mediaList == null) {
                event.mediaList = new MediaList();
            }
            try {
                // Round the creation time to whole seconds
                DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                event.DateCreated = format.parse(format.format(time));
            } catch (ParseException e) {
                // On a parse failure DateCreated keeps its default value and the event is still
                // made current and stored.
                e.printStackTrace();
            }
            // The new event becomes current and is appended to the stored offline list, read first if
            // it was not yet. The whole list is saved before listeners are told of the change.
            AppUtils.currentEvent = event;
            // getOfflineEvents fills offlineEvents as a side effect; its return value, the
            // filtered list, is not needed here.
            if (offlineEvents == null) {
                getOfflineEvents();
            }
            offlineEvents.add(event);
            saveOfflineEvents();
            // The drafts badge is refreshed after saving, so it reflects the stored list;
            // AppState.bottomNavigationMenu must be set by the time a new event is created.
            AppState.bottomNavigationMenu.updateDraftsCounter();
        }
        Event event = AppUtils.currentEvent;
        if (event != null) {
            // String.valueOf turns a null Target into the text null instead of storing a null
            // value.
            Preferences.putString("selected_target", String.valueOf(event.Target));
        }
        return AppUtils.currentEvent;
    }

    /**
     * Counts one user's events that hold at least one media item, so three events for user 5 with
     * 2, 0 and 1 items give 2. Events of users missing from offlineUsers are never counted,
     * because getOfflineEvents leaves them out.
     */
    public static int countEventsWithMedia(int userId) {
        int count = 0;
        for (Event event : getOfflineEvents()) {
            if (event.UserID == userId && event.mediaList.size() != 0) {
                count++;
            }
        }
        return count;
    }

    /** Loads the stored events and returns those belonging to known users, with their media counts updated. */
    public static EventList getOfflineEvents() {
        // A new list is built on every call, and the cached offlineEvents itself is never
        // filtered, so events of unknown users stay in it and are saved again.
        EventList list = new EventList();
        if (offlineEvents == null) {
            // The JSON is read only while offlineEvents is null; after that the cached list, with
            // any unsaved in-memory changes, is used.
            if (Preferences.getString("offline_event_data_list") != null
                    && !Preferences.getString("offline_event_data_list").equals("")) {
                offlineEvents = new Gson().fromJson(Preferences.getString("offline_event_data_list"), EventList.class);
            } else {
                offlineEvents = new EventList();
            }
        }
        if (offlineEvents.size() > 0) {
            // While offlineUsers is still null the result is empty even when events are stored;
            // getOfflineUsers is what fills it.
            if (offlineUsers != null) {
                for (Event event : offlineEvents) {
                    // An event is added once per matching user, so duplicate UserIDs in
                    // offlineUsers make it appear more than once in the result.
                    for (UserBase user : offlineUsers) {
                        if (user.UserID == event.UserID) {
                            list.add(event);
                        }
                    }
                }
            }
            // Counts are recomputed on each call and written into the shared Event objects, so
            // offlineEvents and currentEvent see them too.
            for (Event event : list) {
                int hasKeyInfo = 0;
                int photoCount = 0;
                int videoCount = 0;
                for (Media media : event.mediaList) {
                    int mediaType = media.mediaType;
                    // Plain and cropped images both count as photos; any other media type counts
                    // toward neither total.
                    if (mediaType == Media.MEDIA_TYPE_IMAGE || mediaType == Media.MEDIA_TYPE_IMAGE_CROPPED) {
                        photoCount++;
                    } else if (mediaType == Media.MEDIA_TYPE_VIDEO) {
                        videoCount++;
                    }
                }
                event.photoCount = photoCount;
                event.videoCount = videoCount;
                // hasKeyInfo is 1 when the event has at least one note and 0 otherwise.
                if (event.noteList.size() > 0) {
                    hasKeyInfo = 1;
                }
                event.hasKeyInfo = hasKeyInfo;
            }
        }
        return list;
    }

    /** Escapes bytes as a C-style string literal body. */
    public static String escapeBytes(ByteString input) {
        // The capacity is only a starting size; each escape makes the output longer than the
        // input.
        StringBuilder builder = new StringBuilder(input.size());
        for (int i = 0; i < input.size(); i++) {
            byte b = input.byteAt(i);
            switch (b) {
                case 7:
                    builder.append("\\a");
                    break;
                case 8:
                    builder.append("\\b");
                    break;
                case 9:
                    builder.append("\\t");
                    break;
                case 10:
                    builder.append("\\n");
                    break;
                case 11:
                    builder.append("\\v");
                    break;
                case 12:
                    builder.append("\\f");
                    break;
                case 13:
                    builder.append("\\r");
                    break;
                case '"':
                    builder.append("\\\"");
                    break;
                case '\'':
                    builder.append("\\'");
                    break;
                case '\\':
                    builder.append("\\\\");
                    break;
                default:
                    // Printable ASCII from 32 to 126 passes through; any other byte, including
                    // negative ones, becomes a backslash and three octal digits.
                    if (b >= 32 && b <= 126) {
                        builder.append((char) b);
                        break;
                    }
                    builder.append('\\');
                    // b >>> 6 & 3 takes bits 6 and 7 of the sign-extended int, so byte -1 still
                    // gives digits 3, 7, 7, and byte 0 gives 0, 0, 0.
                    builder.append((char) ((b >>> 6 & 3) + 48));
                    builder.append((char) ((b >>> 3 & 7) + 48));
                    builder.append((char) ((b & 7) + 48));
                    break;
            }
        }
        return builder.toString();
    }

    /**
     * Takes the text before the first dot, so 12.4.1 gives 12 and a string with no dot is parsed
     * whole; non-numeric text is reported and gives 0.
     */
    public static int getMajorVersion(String version) {
        String[] parts = version.split("\\.");
        int major = 0;
        String first = parts[0];
        try {
            major = Integer.parseInt(first);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            app.main.AppUtils.reportError(e, "Non-parsable major version.");
        }
        return major;
    }

    /**
     * With no current event a new empty list is returned, so adding to it changes nothing stored;
     * otherwise the event's own list is returned and edits to it are live.
     */
    public static MediaList getCurrentMediaList() {
        Event event = AppUtils.currentEvent;
        if (event == null) {
            return new MediaList();
        }
        return event.mediaList;
    }

    /**
     * The version must contain a dot with text after it; the text between the first and second
     * dots is parsed, so 12.4.1 gives 4, and non-numeric text is reported and gives 0.
     */
    public static int getMinorVersion(String version) {
        String second = version.split("\\.")[1];
        int minor;
        try {
            minor = Integer.parseInt(second);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            app.main.AppUtils.reportError(e, "Non-parsable minor version.");
            minor = 0;
        }
        return minor;
    }

    /**
     * currentEvent must be non-null; a missing or empty note list is replaced by a new empty list
     * that is not attached to the event.
     */
    public static NoteList getCurrentNoteList() {
        Event event = AppUtils.currentEvent;
        NoteList noteList = event.noteList;
        if (noteList == null || noteList.size() <= 0) {
            return new NoteList();
        }
        return event.noteList;
    }

    /**
     * Builds one US-locale pattern from the two styles joined by a space, so MEDIUM and SHORT give
     * MMM d, yyyy h:mm a. FULL and LONG share the time pattern with a zone, and a style other than
     * the four DateFormat constants throws.
     */
    public static DateFormat getDateTimeInstance(int dateStyle, int timeStyle) {
        StringBuilder builder = new StringBuilder();
        String datePattern;
        switch (dateStyle) {
            case DateFormat.FULL:
                datePattern = "EEEE, MMMM d, yyyy";
                break;
            case DateFormat.LONG:
                datePattern = "MMMM d, yyyy";
                break;
            case DateFormat.MEDIUM:
                datePattern = "MMM d, yyyy";
                break;
            case DateFormat.SHORT:
                datePattern = "M/d/yy";
                break;
            default:
                throw new IllegalArgumentException("Unknown DateFormat style: " + dateStyle);
        }
        builder.append(datePattern).append(" ");
        String timePattern;
        switch (timeStyle) {
            case DateFormat.FULL:
            case DateFormat.LONG:
                timePattern = "h:mm:ss a z";
                break;
            case DateFormat.MEDIUM:
                timePattern = "h:mm:ss a";
                break;
            case DateFormat.SHORT:
                timePattern = "h:mm a";
                break;
            default:
                throw new IllegalArgumentException("Unknown DateFormat style: " + timeStyle);
        }
        String pattern = builder.append(timePattern).toString();
        return new SimpleDateFormat(pattern, Locale.US);
    }

    /**
     * Loaded once and cached; an absent or empty string gives an empty list, which is also cached,
     * so users stored later are not seen until offlineUsers is reset.
     */
    public static UserBaseList getOfflineUsers() {
        if (offlineUsers == null) {
            String json = Preferences.getString("offline_user_data_list");
            if (json != null && !json.isEmpty()) {
                offlineUsers = new Gson().fromJson(json, UserBaseList.class);
            } else {
                offlineUsers = new UserBaseList();
            }
        }
        return offlineUsers;
    }

    /** Fills in the editor hint from the nearest parent that provides one. */
    public static InputConnection onCreateInputConnection(InputConnection connection, EditorInfo info, View view) {
        // Nothing changes when there is no connection or the editor already has a hint, and the
        // same connection object is returned on every path.
        if (connection != null && info.hintText == null) {
            // The walk ends at the first parent that is not a View, which is the top of the
            // hierarchy. The nearest WithHint wins.
            for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
                if (parent instanceof WithHint) {
                    info.hintText = ((WithHint) parent).getHint();
                    return connection;
                }
            }
            return connection;
        }
        return connection;
    }

    /** Converts a world position to pixel coordinates within the renderable's view. */
    public static Vector3 worldPositionToViewPosition(Node node, Vector3 worldPos, ViewRenderable viewRenderable) {
        // Each argument is checked first, so a null fails with a message naming that parameter.
        Preconditions.checkNotNull(node, "Parameter \"node\" was null.");
        Preconditions.checkNotNull(worldPos, "Parameter \"worldPos\" was null.");
        Preconditions.checkNotNull(viewRenderable, "Parameter \"viewRenderable\" was null.");
        // The point goes into the node's local space, in metres, before it is scaled to pixels.
        Vector3 localPos = node.worldToLocalPoint(worldPos);
        View view = viewRenderable.getView();
        int width = view.getWidth();
        int height = view.getHeight();
        int viewWidth = viewRenderable.getView().getWidth();
        // Pixels per metre is the view width over the renderable's width, so a 400 px view sized
        // 0.5 m wide gives 800 and local x 0.1 maps to 80 px. A zero width gives 0, which puts
        // every point at the origin before the alignment offsets.
        float sizeX = viewRenderable.getSizer().getSize(viewRenderable.getView()).x;
        float pixelsPerMeter;
        if (sizeX == 0.0F) {
            pixelsPerMeter = 0.0F;
        } else {
            pixelsPerMeter = viewWidth / sizeX;
        }
        int x = (int) (localPos.x * pixelsPerMeter);
        int y = (int) (localPos.y * pixelsPerMeter);
        int halfWidth = width / 2;
        int halfHeight = height / 2;
        // Alignment is matched by enum ordinal, so these branches follow the declaration order of
        // the alignment enums. Local y grows upward while view y grows downward, hence the flip
        // against height: with ordinal 1 and height 200, local y of 20 px becomes 200 - (20 + 100)
        // = 80.
        int verticalAlignment = viewRenderable.getVerticalAlignment().ordinal();
        if (verticalAlignment == 0) {
            y = height - y;
        } else if (verticalAlignment == 1) {
            y += halfHeight;
            y = height - y;
        } else if (verticalAlignment == 2) {
            y += height;
            y = height - y;
        }
        // Ordinal 1 shifts x by half the width and ordinal 2 by the full width, while ordinal 0
        // leaves it unchanged; with width 400, x of 80 at ordinal 1 gives 280.
        int horizontalAlignment = viewRenderable.getHorizontalAlignment().ordinal();
        if (horizontalAlignment == 1) {
            x += halfWidth;
        } else if (horizontalAlignment == 2) {
            x += width;
        }
        // z is always 0 for this view position, and the earlier int casts truncate toward zero.
        return new Vector3(x, y, 0.0F);
    }

    /**
     * Creates the current event if there is none, appends the media to its list and saves the
     * whole offline list at once.
     */
    public static void addMedia(Media media) {
        if (AppUtils.currentEvent == null) {
            getCurrentEvent();
        }
        Event event = AppUtils.currentEvent;
        if (event.mediaList == null) {
            event.mediaList = new MediaList();
        }
        AppUtils.currentEvent.mediaList.add(media);
        saveOfflineEvents();
    }

    /**
     * Removes each character matched by the whitespace class, so a b followed by a tab and c gives
     * abc; the pattern is compiled again on every call.
     */
    public static String removeWhitespace(String text) {
        return Pattern.compile("[\\s]").matcher(text).replaceAll("");
    }

    /**
     * Does nothing while offlineEvents is still null, so a list that was never loaded never
     * replaces the stored JSON; otherwise the full list, including events of unknown users, is
     * rewritten.
     */
    public static void saveOfflineEvents() {
        if (offlineEvents != null) {
            Preferences.putString("offline_event_data_list", new Gson().toJson(offlineEvents));
        }
    }

    /**
     * The font is loaded through AppState.context, which must be set before this or any of the
     * other font helpers run.
     */
    public static void setBoldFont(TextView view) {
        view.setTypeface(ResourcesCompat.getFont(AppState.context, com.talneNex.VIDEO1st.R.font.poppins_bold));
    }

    /**
     * Puts the given event in place of currentEvent within offlineEvents and makes it current with
     * DateModified set to now; getOfflineEvents is called only to make sure offlineEvents is
     * loaded. If currentEvent is null nothing happens, and if it is not in the list the list is
     * saved unchanged and currentEvent stays as it was.
     */
    public static void updateCurrentEvent(Event event) {
        getOfflineEvents();
        if (AppUtils.currentEvent != null) {
            for (int i = 0; i < offlineEvents.size(); i++) {
                // The comparison is by reference, not equals, so an equal-valued copy of the
                // current event does not match.
                if (offlineEvents.get(i) == AppUtils.currentEvent) {
                    offlineEvents.set(i, event);
                    AppUtils.currentEvent = event;
                    event.DateModified = Calendar.getInstance().getTime();
                }
            }
            saveOfflineEvents();
        }
    }

    /** Checks a permission and its app op; returns 0 when granted, -1 when denied, -2 when the app op is denied. */
    public static int checkPermission(Context context, String permission, int pid, int uid, String packageName) {
        // A denied runtime permission returns at once, before any app op is consulted.
        if (context.checkPermission(permission, pid, uid) == PackageManager.PERMISSION_DENIED) {
            return PermissionChecker.PERMISSION_DENIED;
        }
        // Before API 23 no app op is looked up, so a granted runtime permission is enough.
        int sdkInt = Build.VERSION.SDK_INT;
        String op;
        if (sdkInt >= Build.VERSION_CODES.M) {
            op = AppOpsManager.permissionToOp(permission);
        } else {
            op = null;
        }
        int granted = PermissionChecker.PERMISSION_GRANTED;
        // A permission with no app op is decided by the runtime check alone.
        if (op == null) {
            return PermissionChecker.PERMISSION_GRANTED;
        }
        // Without a package name the first package sharing the uid is used, and a uid with no
        // packages is denied.
        if (packageName == null) {
            String[] packagesForUid = context.getPackageManager().getPackagesForUid(uid);
            if (packagesForUid == null || packagesForUid.length <= 0) {
                return PermissionChecker.PERMISSION_DENIED;
            }
            packageName = packagesForUid[0];
        }
        int myUid = android.os.Process.myUid();
        String ownPackageName = context.getPackageName();
        int mode;
        // When the check is for this app itself on API 29 and later, the op is checked twice
        // without being noted, first for the binder caller with the given package and then, if
        // allowed, for the uid with this context's op package; every other case notes the op
        // through the compat proxy helper.
        if (myUid == uid && ObjectsCompat.equals(ownPackageName, packageName)) {
            if (sdkInt >= Build.VERSION_CODES.Q) {
                AppOpsManager manager = context.getSystemService(AppOpsManager.class);
                mode = manager.checkOpNoThrow(op, Binder.getCallingUid(), packageName);
                if (mode == AppOpsManager.MODE_ALLOWED) {
                    mode = manager.checkOpNoThrow(op, uid, context.getOpPackageName());
                }
            } else {
                mode = AppOpsManagerCompat.noteProxyOpNoThrow(context, op, packageName);
            }
        } else {
            mode = AppOpsManagerCompat.noteProxyOpNoThrow(context, op, packageName);
        }
        // Any app-op mode other than MODE_ALLOWED reports PERMISSION_DENIED_APP_OP, so a default,
        // ignored or errored mode counts as denied.
        return mode != AppOpsManager.MODE_ALLOWED ? PermissionChecker.PERMISSION_DENIED_APP_OP : granted;
    }

    /**
     * Same as setBoldFont with the medium-weight font resource.
     */
    public static void setMediumFont(TextView view) {
        view.setTypeface(ResourcesCompat.getFont(AppState.context, com.talneNex.VIDEO1st.R.font.poppins_medium));
    }

    /**
     * Same as setBoldFont with the regular-weight font resource.
     */
    public static void setRegularFont(TextView view) {
        view.setTypeface(ResourcesCompat.getFont(AppState.context, com.talneNex.VIDEO1st.R.font.poppins_regular));
    }

    /** Forgets the current event; when deleting, also removes its media files and the stored event. */
    public static void clearCurrentEvent(boolean delete) {
        // Deleting needs offlineEvents already loaded, because the event is removed from that list
        // directly.
        if (delete) {
            for (Media media : getCurrentMediaList()) {
                // The media file and, when set, its merged file are deleted by the path of their
                // URIs; the result of each delete is not checked.
                File file = new File(Uri.parse(media.mediaUri).getPath());
                if (file.exists()) {
                    file.delete();
                }
                if (media.mergedUri != null) {
                    File mergedFile = new File(Uri.parse(media.mergedUri).getPath());
                    if (mergedFile.exists()) {
                        mergedFile.delete();
                    }
                }
            }
            offlineEvents.remove(currentEvent);
            saveOfflineEvents();
        }
        // The event is forgotten in both cases; without delete it stays in offlineEvents and in
        // storage.
        currentEvent = null;
    }

    /**
     * Same as setBoldFont with the semi-bold font resource.
     */
    public static void setSemiBoldFont(TextView view) {
        view.setTypeface(ResourcesCompat.getFont(AppState.context, com.talneNex.VIDEO1st.R.font.poppins_semibold));
    }

    /**
     * Compares loopers, so a background thread with no looper, whose myLooper is null, also fails.
     */
    public static void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be invoked from the main thread.");
        }
    }

    /**
     * Uses equals rather than identity to decide whether the deleted event was the current one.
     */
    public static void deleteEvent(Event event) {
        if (event.equals(currentEvent)) {
            currentEvent = null;
        }
        // Files are removed the same way as in clearCurrentEvent, before the event leaves the
        // stored list.
        for (Media media : event.mediaList) {
            File file = new File(Uri.parse(media.mediaUri).getPath());
            if (file.exists()) {
                file.delete();
            }
            if (media.mergedUri != null) {
                File mergedFile = new File(Uri.parse(media.mergedUri).getPath());
                if (mergedFile.exists()) {
                    mergedFile.delete();
                }
            }
        }
        // offlineEvents must already be loaded; the list is saved and then the drafts badge is
        // refreshed.
        offlineEvents.remove(event);
        saveOfflineEvents();
        AppState.bottomNavigationMenu.updateDraftsCounter();
    }

    /**
     * Counts encoded bytes rather than chars, so an accented letter outside ASCII counts 2, and a
     * null string counts 0.
     */
    public static int utf8Length(String s) {
        if (s != null) {
            try {
                return s.getBytes("UTF-8").length;
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException();
            }
        }
        return 0;
    }

    /**
     * An empty mediaUri or mergedUri skips its file; the media is then removed from currentEvent's
     * list, which requires a current event, and the list is saved.
     */
    public static void deleteMedia(Media media) {
        if (!media.mediaUri.equals("")) {
            File file = new File(Uri.parse(media.mediaUri).getPath());
            if (file.exists()) {
                file.delete();
            }
        }
        String mergedUri = media.mergedUri;
        if (mergedUri != null && !mergedUri.equals("")) {
            File file = new File(Uri.parse(media.mergedUri).getPath());
            if (file.exists()) {
                file.delete();
            }
        }
        currentEvent.mediaList.remove(media);
        saveOfflineEvents();
    }

    /**
     * Density comes from the application context's display metrics, so AppState.context must be
     * set.
     */
    public static int dpToPx(float dp) {
        // The result is truncated: 3 dp at density 1.5 is 4.5 px and returns 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                AppState.context.getApplicationContext().getResources().getDisplayMetrics());
    }

    /** Y (relative luminance) for an L* of 50. */
    public static float midGreyLuminance() {
        // (50 + 16) / 116 = 0.5690, which cubed is 0.1842 and times 100 gives about 18.42.
        double lstar = 50.0F;
        return (float) Math.pow((lstar + 16.0) / 116.0, 3.0) * 100.0F;
    }

    /** Converts an L* value to a grey ARGB colour. */
    public static int argbFromLstar(float lstar) {
        // Values below 1 return pure black and values above 99 return pure white without any
        // conversion.
        if (lstar < 1.0F) {
            return Color.BLACK;
        }
        if (lstar > 99.0F) {
            return Color.WHITE;
        }
        float fy = (lstar + 16.0F) / 116.0F;
        // Above L* 8 the cube rule applies and below it the linear segment, so L* 5 gives 5 /
        // 903.2963 = 0.00554.
        float y = lstar > 8.0F ? fy * fy * fy : lstar / 903.2963F;
        float cube = fy * fy * fy;
        // The cube threshold on fy matches L* 8, so x, y and z come out equal and the colour is a
        // neutral grey scaled by the white point.
        boolean cubeExceedsEpsilon = cube > 0.008856452F;
        float x = cubeExceedsEpsilon ? cube : (fy * 116.0F - 16.0F) / 903.2963F;
        float z = !cubeExceedsEpsilon ? (fy * 116.0F - 16.0F) / 903.2963F : cube;
        float[] whitePoint = AppUtils.WHITE_POINT_D65;
        // L* 50 gives X, Y and Z of about 17.51, 18.42 and 20.06, which ColorUtils turns into the
        // ARGB value.
        return ColorUtils.XYZToColor(x * whitePoint[0], y * whitePoint[1], z * whitePoint[2]);
    }

    /**
     * Every bit of source must be set in the event's source, so a mask combining two classes
     * matches only events that carry both.
     */
    public static boolean isFromSource(MotionEvent event, int source) {
        return (event.getSource() & source) == source;
    }

    /** Converts an sRGB channel value to linear light in the 0..100 range. */
    public static float linearized(int channel) {
        // Below 0.04045 the linear part applies and above it the power curve: channel 128 is
        // 0.502, then ((0.502 + 0.055) / 1.055) raised to 2.4 gives 0.2159, so 21.59, while
        // channel 10 gives 0.0392 / 12.92 times 100, about 0.30.
        float normalized = channel / 255.0F;
        return (normalized <= 0.04045F ? normalized / 12.92F
                : (float) Math.pow((normalized + 0.055F) / 1.055F, 2.4000000953674316)) * 100.0F;
    }

    /**
     * Copies only the pose's rotation, in x, y, z, w order; its translation is dropped.
     */
    public static Quaternion toQuaternion(Pose pose) {
        return new Quaternion(pose.qx(), pose.qy(), pose.qz(), pose.qw());
    }

    /**
     * Stores the owner as a tag on this view under its own resource id, replacing any earlier
     * owner on that view; passing null clears it.
     */
    public static void setViewTreeLifecycleOwner(View view, LifecycleOwner owner) {
        view.setTag(com.talneNex.VIDEO1st.R.id.view_tree_lifecycle_owner, owner);
    }

    /**
     * String.valueOf turns a null message into the text null.
     */
    public static void checkArgument(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    public static void setViewTreeViewModelStoreOwner(View view, ViewModelStoreOwner owner) {
        view.setTag(com.talneNex.VIDEO1st.R.id.view_tree_view_model_store_owner, owner);
    }

    /**
     * Returns the value unchanged so the check can wrap an expression; zero passes.
     */
    public static int checkArgumentNonnegative(int value) {
        if (value < 0) {
            throw new IllegalArgumentException();
        }
        return value;
    }

    public static final void setViewTreeSavedStateRegistryOwner(View view, SavedStateRegistryOwner owner) {
        view.setTag(com.talneNex.VIDEO1st.R.id.view_tree_saved_state_registry_owner, owner);
    }

    public static int checkArgumentNonnegative(int value, String errorMessage) {
        if (value < 0) {
            throw new IllegalArgumentException(errorMessage);
        }
        return value;
    }

    /**
     * Returns the reference so the check can wrap an assignment; String.valueOf turns a null
     * message into the text null.
     */
    public static Object checkNotNull(Object reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }

    public static void checkState(boolean expression, String message) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }

    public static void setTextSizeSp(TextView view, int size) {
        // Scaled pixels, so the size follows the user's font-size setting.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * Two nulls are equal, a null first with a non-null second is not, and equals is never called
     * on null.
     */
    public static boolean objectsEqual(Object first, Object second) {
        return first == second || first != null && first.equals(second);
    }

    // region ---------- ENCODING/DECODING --------------

    public static String readFourCc(ByteBuffer bb) {
        // Reads exactly four bytes and maps each to one char through ISO-8859-1, so every byte
        // value keeps a distinct char; the buffer advances by 4.
        byte[] codeBytes = new byte[4];
        bb.get(codeBytes);
        try {
            return new String(codeBytes, "ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Signed big-endian 2.30 fixed point, two integer bits and thirty fraction bits, so 0x40000000
     * reads 1.0 and 0xC0000000 reads -1.0.
     */
    public static double readFixed2Dot30(ByteBuffer bb) {
        byte[] v = new byte[4];
        bb.get(v);
        int i = (v[0] << 24 & 0xff000000) | (v[1] << 16 & 0xff0000)
                | (v[2] << 8 & 0xff00) | (v[3] & 0xff);
        return i / (double) (1 << 30);
    }

    public static void writeFixed2Dot30(ByteBuffer bb, double v) {
        // The range is -2 up to just under 2; the cast truncates toward zero, and a double of 2 or
        // more clamps to Integer.MAX_VALUE.
        int i = (int) (v * (1 << 30));
        bb.put((byte) ((i & 0xff000000) >> 24));
        bb.put((byte) ((i & 0xff0000) >> 16));
        bb.put((byte) ((i & 0xff00) >> 8));
        bb.put((byte) ((i & 0xff)));
    }

    /**
     * Signed 16.16 fixed point, so bytes 00 01 80 00 read 1.5.
     */
    public static double readFixed16Dot16(ByteBuffer bb) {
        byte[] v = new byte[4];
        bb.get(v);
        int i = (v[0] << 24 & 0xff000000) | (v[1] << 16 & 0xff0000)
                | (v[2] << 8 & 0xff00) | (v[3] & 0xff);
        return i / (double) (1 << 16);
    }

    public static void writeFixed16Dot16(ByteBuffer bb, double v) {
        // 1.5 becomes 0x00018000, written high byte first.
        int i = (int) (v * (1 << 16));
        bb.put((byte) ((i & 0xff000000) >> 24));
        bb.put((byte) ((i & 0xff0000) >> 16));
        bb.put((byte) ((i & 0xff00) >> 8));
        bb.put((byte) ((i & 0xff)));
    }

    /**
     * Signed 8.8 from two bytes; the short cast restores the sign, so FF 80 reads -0.5 and 01 80
     * reads 1.5.
     */
    public static float readFixed8Dot8(ByteBuffer bb) {
        byte[] v = new byte[2];
        bb.get(v);
        short i = (short) (v[0] << 8 & 0xff00 | v[1] & 0xff);
        return i / (float) (1 << 8);
    }

    public static String readIsoLanguage(ByteBuffer bb) {
        // Three 5-bit fields, highest first, each offset by 0x60, so 0x55C4 gives und; the top bit
        // is not read.
        int bits = readUInt16(bb);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            int c = ((bits >> (2 - i) * 5) & 0x1f) + 0x60;
            s.append((char) c);
        }
        return s.toString();
    }

    public static void writeIsoLanguage(ByteBuffer bb, String l) {
        // Requires exactly three bytes in the platform default charset, then packs them the
        // reverse way, so letters a to z give fields 1 to 26.
        if (l.getBytes().length != 3) {
            throw new IllegalArgumentException("\"" + l + "\" language string isn't exactly 3 characters long!");
        }
        int bits = 0;
        for (int i = 0; i < 3; i++) {
            bits += (l.getBytes()[i]) - 0x60 << (2 - i) * 5;
        }
        writeUInt16(bb, bits);
    }

    /**
     * Keeps only the low 8 bits, so 300 writes 44.
     */
    public static void writeUInt8(ByteBuffer bb, int c) {
        bb.put((byte) (c & 0xFF));
    }

    /**
     * Big-endian; adding 256 turns a sign-extended byte back into 0 to 255, so FF FE gives 65534.
     */
    public static int readUInt16(ByteBuffer bb) {
        int ret = 0;
        int b1 = bb.get();
        b1 = b1 < 0 ? b1 + 256 : b1;
        ret += b1 << 8;
        int b2 = bb.get();
        b2 = b2 < 0 ? b2 + 256 : b2;
        ret += b2;
        return ret;
    }

    /**
     * Only the low 16 bits are written, high byte first, so 70000 writes 0x1170, which is 4464.
     */
    public static void writeUInt16(ByteBuffer bb, int us) {
        int i = us & 0xFFFF;
        int b1 = ((i >> 8) & 0xFF);
        bb.put((byte) b1);
        int b2 = i & 0xFF & 0xFF;
        bb.put((byte) b2);
    }

    /**
     * Reads a 16-bit high part and one more byte, so 01 02 03 gives 66051.
     */
    public static int readUInt24(ByteBuffer bb) {
        int ret = 0;
        ret += readUInt16(bb) << 8;
        int b3 = bb.get();
        b3 = b3 < 0 ? b3 + 256 : b3;
        ret += b3;
        return ret;
    }

    /**
     * Keeps the low 24 bits and writes them high byte first.
     */
    public static void writeUInt24(ByteBuffer bb, int bigInt) {
        int b = bigInt & 0xFFFFFF;
        writeUInt16(bb, b >> 8);
        bb.put((byte) (b & 0xFF));
    }

    /**
     * getInt follows the buffer's byte order, big-endian unless changed; adding 2^32 maps
     * negatives into 0 to 4294967295, so FF FF FF FF gives 4294967295.
     */
    public static long readUInt32(ByteBuffer bb) {
        long ret = bb.getInt();
        return ret < 0 ? ret + 4294967296L : ret;
    }

    /**
     * Writes the top 16 of the low 48 bits as a UInt16, then the low 32 bits with putInt, which
     * follows the buffer's byte order.
     */
    public static void writeUInt48(ByteBuffer bb, long biggishInt) {
        long b = biggishInt & 0xFFFFFFFFFFFFL;
        writeUInt16(bb, (int) (b >> 32));
        bb.putInt((int) (b & 0xFFFFFFFFL));
    }

    /**
     * Dispatches by width; only 1, 2, 3, 4 and 8 are accepted, and any other length throws before
     * any byte is read.
     */
    public static long readUnsignedInt(ByteBuffer bb, int length) {
        switch (length) {
            case 1:
                int ret = bb.get();
                return ret < 0 ? ret + 256 : ret;
            case 2:
                return readUInt16(bb);
            case 3:
                return readUInt24(bb);
            case 4:
                return readUInt32(bb);
            case 8:
                return readUInt64(bb);
            default:
                throw new RuntimeException("I don't know how to read " + length + " bytes");
        }
    }

    /**
     * Widths 4 and 8 use putInt and putLong and so follow the buffer's byte order, while widths 1
     * to 3 are always big-endian; any other width throws without writing.
     */
    public static void writeUnsigned(long value, ByteBuffer byteBuffer, int bytes) {
        switch (bytes) {
            case 1:
                writeUInt8(byteBuffer, (int) (value & 0xFF));
                break;
            case 2:
                writeUInt16(byteBuffer, (int) (value & 0xFFFF));
                break;
            case 3:
                writeUInt24(byteBuffer, (int) (value & 0xFFFFFF));
                break;
            case 4:
                byteBuffer.putInt((int) value);
                break;
            case 8:
                byteBuffer.putLong(value);
                break;
            default:
                throw new RuntimeException("I don't know how to read " + bytes + " bytes");
        }
    }

    /**
     * The high word is shifted up 32 bits, so a high word with its top bit set would make the long
     * negative; values of 2^63 or more throw after the first four bytes are consumed.
     */
    public static long readUInt64(ByteBuffer bb) {
        long ret = 0;
        ret += (readUInt32(bb) << 32);
        if (ret < 0) {
            throw new RuntimeException("I don't know how to deal with UInt64! long is not sufficient and I don't want to use BigInt");
        }
        ret += (readUInt32(bb));
        return ret;
    }

    /**
     * Reads a 16-bit high part and a 32-bit low part, six bytes in all, giving a value below 2^48,
     * so 00 01 00 00 00 02 gives 4294967298.
     */
    public static long readUInt64Checked(ByteBuffer bb) {
        long ret = 0;
        ret += ((long) readUInt16(bb) << 32);
        if (ret < 0) {
            throw new RuntimeException("I don't know how to deal with UInt64! long is not sufficient and I don't want to use BigInt");
        }
        ret += (readUInt32(bb));
        return ret;
    }

    /**
     * The cast truncates toward zero; -0.5 becomes -128, written FF 80.
     */
    public static void writeFixed8Dot8(ByteBuffer bb, double v) {
        int i = (int) (v * 256);
        bb.put((byte) ((i & 0xff00) >> 8));
        bb.put((byte) ((i & 0xff)));
    }

    /**
     * Reads exactly length bytes and decodes them as UTF-8; a length past the remaining bytes
     * throws BufferUnderflowException.
     */
    public static String readString(ByteBuffer bb, int length) {
        byte[] buffer = new byte[length];
        bb.get(buffer);
        return bytesToUtf8String(buffer);
    }

    /**
     * Consumes bytes up to and including the zero, which is left out of the result; with no zero
     * before the end, get throws BufferUnderflowException.
     */
    public static String readNullTerminatedString(ByteBuffer bb) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        for (; ; ) {
            byte b = bb.get();
            if (b == 0) {
                break;
            }
            baos.write(b);
        }
        return bytesToUtf8String(baos.toByteArray());
    }

    /**
     * Writes the UTF-8 bytes followed by a zero; s must be non-null because utf8Bytes returns null
     * for null.
     */
    public static void writeNullTerminatedString(ByteBuffer bb, String s) {
        bb.put(utf8Bytes(s));
        bb.put((byte) 0);
    }

    /**
     * Writes the same bytes as writeNullTerminatedString.
     */
    public static void writeTerminatedString(ByteBuffer bb, String s) {
        bb.put(utf8Bytes(s));
        bb.put((byte) 0);
    }

    /**
     * Null in gives null out; malformed sequences decode to replacement characters rather than
     * throwing.
     */
    public static String bytesToUtf8String(byte[] b) {
        try {
            return b != null ? new String(b, "UTF-8") : null;
        } catch (UnsupportedEncodingException e) {
            // should be impossible
            throw new Error(e);
        }
    }

    /**
     * Null in gives null out; otherwise the string is encoded as UTF-8.
     */
    public static byte[] utf8Bytes(String s) {
        try {
            return s != null ? s.getBytes("UTF-8") : null;
        } catch (UnsupportedEncodingException e) {
            // should be impossible
            throw new Error(e);
        }
    }

    /**
     * The unsigned shift drops the low bit, and -(n & 1) is all ones for odd n, so 3 gives -2 and
     * 4 gives 2.
     */
    public static long decodeZigZag64(final long n) {
        return (n >>> 1) ^ -(n & 1);
    }


    /**
     * Decode a ZigZag-encoded 32-bit value.  ZigZag encodes signed integers
     * into values that can be efficiently encoded with varint.  (Otherwise,
     * negative values must be sign-extended to 64 bits to be varint encoded,
     * thus always taking 10 bytes on the wire.)
     *
     * @param n An unsigned 32-bit integer, stored in a signed int because
     *          Java has no explicit unsigned support.
     * @return A signed 32-bit integer.
     */
    public static int decodeZigZag32(final int n) {
        // For example 1 gives -1, 2 gives 1 and 5 gives -3.
        return (n >>> 1) ^ -(n & 1);
    }

    /** Rounds a 4-byte element count up so the byte size is a power of two minus 12. */
    public static int nextCapacity4(final int currentBufferLength) {
        // Ten elements are 40 bytes; 2^6 - 12 = 52 is the first candidate of at least 40, so the
        // result is 13. A byte size above every candidate leaves target unchanged.
        int target = currentBufferLength * 4;
        for (int shift = 4; shift < 32; shift++) {
            int candidate = (1 << shift) - 12;
            if (target <= candidate) {
                target = candidate;
                break;
            }
        }
        return target / 4;
    }

    /** Rounds an 8-byte element count up so the byte size is a power of two minus 12. */
    public static int nextCapacity8(final int currentBufferLength) {
        // Five elements are 40 bytes, rounded to 52, giving 6 after integer division by 8.
        int target = currentBufferLength * 8;
        for (int shift = 4; shift < 32; shift++) {
            int candidate = (1 << shift) - 12;
            if (target <= candidate) {
                target = candidate;
                break;
            }
        }
        return target / 8;
    }

    /**
     * Searches a[0] to a[fromIndex - 1], which must be sorted ascending, with fromIndex used as
     * the number of leading elements searched. A miss returns minus the insertion point minus 1,
     * so searching 5 in 1, 3, 7 ends with lo at 2 and returns -3.
     */
    public static int binarySearchInts(int[] a, int fromIndex, int key) {
        int lo = 0, hi = fromIndex - 1;

        while (lo <= hi) {
            // The unsigned shift keeps the midpoint right even if lo + hi overflows int.
            final int mid = (lo + hi) >>> 1;
            final int midVal = a[mid];

            if (midVal < key)
                lo = mid + 1;
            else if (midVal > key)
                hi = mid - 1;
            else
                return mid;  // key found
        }
        return -(lo + 1);  // key not found.
    }

    /**
     * The same search and miss result over long values.
     */
    public static int binarySearchLongs(long[] a, int fromIndex, long key) {
        int lo = 0, hi = fromIndex - 1;

        while (lo <= hi) {
            final int mid = (lo + hi) >>> 1;
            final long midVal = a[mid];

            if (midVal < key)
                lo = mid + 1;
            else if (midVal > key)
                hi = mid - 1;
            else
                return mid;  // key found
        }
        return -(lo + 1);  // key not found.
    }

    // endregion

    public static void appendShortObjectInfo(final Object obj, final StringBuilder buf) {

        // Appends the simple class name, an opening brace and the identity hash in hex; the brace
        // is not closed here, so a caller appends the rest.
        if (obj == null)
            buf.append("null");
        else {
            String simpleClassName = obj.getClass().getSimpleName();
            // An anonymous class has an empty simple name, so the full name is cut after its last
            // dot instead, giving a name like Outer$1.
            if (simpleClassName.length() <= 0) {
                simpleClassName = obj.getClass().getName();
                final int pkg = simpleClassName.lastIndexOf('.');
                if (pkg > 0)
                    simpleClassName = simpleClassName.substring(pkg + 1);
            }

            buf.append(simpleClassName);
            buf.append('{');
            buf.append(Integer.toHexString(System.identityHashCode(obj)));
        }

    }

    /**
     * Each call returns a new, empty ConcurrentHashMap.
     */
    @Override
    public Object construct() {
        return new ConcurrentHashMap<>();
    }

    /**
     * Returns a new array of length bytes copied from offset; an out-of-range offset or length
     * throws from arraycopy, and a negative length from the allocation.
     */
    @Override
    public byte[] copyBytes(byte[] bytes, int offset, int length) {
        byte[] copy = new byte[length];
        System.arraycopy(bytes, offset, copy, 0, length);
        return copy;
    }

    /**
     * Leaves the view unchanged.
     */
    @Override
    public void apply(View view) {}

    /**
     * Has nothing to release; the call has no effect.
     */
    @Override
    public void release() {}

    /**
     * Identity transform: the animation time equals the time given.
     */
    @Override
    public long getAnimationTime(long time) {
        return time;
    }
}
