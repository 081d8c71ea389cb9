/*
 * Stand-in for MaterialSearchView of the MaterialSearchView library
 * (com.miguelcatalan:materialsearchview), which no registry serves. Written from this app's callers
 * (ViewVisitActivity, ViewVisitEnsureActivity, ViewVisitNeproActivity) out of platform views.
 */
package com.miguelcatalan.materialsearchview;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Field;

/**
 * A search bar laid over the toolbar: hidden until its menu item is tapped, then a text field with
 * a close button. Submitting the keyboard's search action passes the text to
 * OnQueryTextListener.onQueryTextSubmit; when the listener returns false (it did not keep the
 * search going itself) the bar closes. Closing clears the text and hides the bar.
 */
public class MaterialSearchView extends FrameLayout {

    private final EditText queryField;
    private boolean searchOpen;
    private OnQueryTextListener onQueryTextListener;
    private SearchViewListener searchViewListener;

    public MaterialSearchView(Context context) {
        this(context, null);
    }

    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
        setBackgroundColor(Color.WHITE);
        TypedValue actionBarSize = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, actionBarSize, true)) {
            setMinimumHeight(TypedValue.complexToDimensionPixelSize(actionBarSize.data,
                    getResources().getDisplayMetrics()));
        }

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);

        queryField = new EditText(context);
        queryField.setSingleLine(true);
        queryField.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        queryField.setHint(android.R.string.search_go);
        queryField.setTextColor(0xDE000000);
        queryField.setHintTextColor(0x8A000000);
        queryField.setBackgroundColor(Color.TRANSPARENT);
        queryField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                submitQuery();
                return true;
            }
        });
        queryField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (onQueryTextListener != null) {
                    onQueryTextListener.onQueryTextChange(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        bar.addView(queryField, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        ImageButton closeButton = new ImageButton(context);
        closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeButton.setBackgroundColor(Color.TRANSPARENT);
        closeButton.setContentDescription(context.getString(android.R.string.cancel));
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSearch();
            }
        });
        bar.addView(closeButton, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));

        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_VERTICAL));
    }

    /** Tapping the item opens the search bar. */
    public void setMenuItem(MenuItem menuItem) {
        menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                showSearch();
                return true;
            }
        });
    }

    /**
     * Whether speech input is offered. This bar takes typed input only, which is what the callers
     * ask for (false), so there is nothing to switch.
     */
    public void setVoiceSearch(boolean voiceSearch) {
    }

    /** Drawable of the text cursor in the query field. */
    public void setCursorDrawable(int drawable) {
        if (Build.VERSION.SDK_INT >= 29) {
            queryField.setTextCursorDrawable(drawable);
            return;
        }
        // Before API 29 the platform has no setter; the resource id sits in a TextView field.
        try {
            Field cursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            cursorDrawableRes.setAccessible(true);
            cursorDrawableRes.setInt(queryField, drawable);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /** True: a query longer than the field ends in "..." instead of scrolling out of view. */
    public void setEllipsize(boolean ellipsize) {
        queryField.setEllipsize(ellipsize ? TextUtils.TruncateAt.END : null);
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        onQueryTextListener = listener;
    }

    public void setOnSearchViewListener(SearchViewListener listener) {
        searchViewListener = listener;
    }

    private void showSearch() {
        if (searchOpen) {
            return;
        }
        searchOpen = true;
        setVisibility(VISIBLE);
        queryField.requestFocus();
        InputMethodManager imm =
                (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(queryField, InputMethodManager.SHOW_IMPLICIT);
        if (searchViewListener != null) {
            searchViewListener.onSearchViewShown();
        }
    }

    private void closeSearch() {
        if (!searchOpen) {
            return;
        }
        searchOpen = false;
        queryField.setText("");
        hideKeyboard();
        queryField.clearFocus();
        setVisibility(GONE);
        if (searchViewListener != null) {
            searchViewListener.onSearchViewClosed();
        }
    }

    private void submitQuery() {
        String query = queryField.getText().toString();
        if (onQueryTextListener != null && onQueryTextListener.onQueryTextSubmit(query)) {
            return;
        }
        closeSearch();
    }

    private void hideKeyboard() {
        InputMethodManager imm =
                (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(queryField.getWindowToken(), 0);
    }

    public interface OnQueryTextListener {
        /** The user submitted the query; true if the listener handled it and the bar stays open. */
        boolean onQueryTextSubmit(String query);

        /** The query text changed; the return value is not used. */
        boolean onQueryTextChange(String newText);
    }

    public interface SearchViewListener {
        void onSearchViewShown();

        void onSearchViewClosed();
    }
}
