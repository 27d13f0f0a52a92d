/*
 * Wraps an inflated dashboard layout and hands out typed references to its two buttons, banner
 * pager, pager indicator and list. Both inflate overloads lead into bind, which looks up each
 * child by ID in a fixed order and builds the binding only when all five are found; otherwise it
 * throws, naming an ID that was not found. The views are resolved once, so callers read the fields
 * instead of repeating lookups.
 */
package com.quanotra.wdbxhybrid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.quanotra.wdbxhybrid.R;

import me.relex.circleindicator.CircleIndicator3;

/**
 * Binds fragment_dashboard2: search and settings buttons, the banner pager with its indicator and
 * the section list.
 */
public final class FragmentDashboard2Binding implements ViewBinding {
    /**
     * The layout's top view, returned by getRoot so a fragment can hand it back as its content
     * view.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button buttonSearch;

    @NonNull
    public final Button buttonSettings;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final CircleIndicator3 viewPagerIndicator;

    /**
     * Private so that instances only come from bind, which has already checked that every
     * reference is non-null.
     */
    private FragmentDashboard2Binding(@NonNull LinearLayout rootView, @NonNull Button buttonSearch,
            @NonNull Button buttonSettings, @NonNull RecyclerView recyclerView, @NonNull ViewPager2 viewPager,
            @NonNull CircleIndicator3 viewPagerIndicator) {
        this.rootView = rootView;
        this.buttonSearch = buttonSearch;
        this.buttonSettings = buttonSettings;
        this.recyclerView = recyclerView;
        this.viewPager = viewPager;
        this.viewPagerIndicator = viewPagerIndicator;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDashboard2Binding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not turned into layout params, because
        // there is nothing to generate them from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDashboard2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached; attachToParent with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_dashboard2, parent, false);
        // The parent is still passed to inflate so the root gets layout params generated by it,
        // while the actual attach happens here by hand.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDashboard2Binding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets each failed lookup jump straight to the error path, with id
        // still holding the ID that was just tried.
        missingId: {
            id = R.id.buttonSearch;
            // findChildViewById searches the descendants of rootView; if a view of another type
            // carries this ID, the assignment fails with ClassCastException rather than returning
            // null.
            Button buttonSearch = ViewBindings.findChildViewById(rootView, id);
            if (buttonSearch == null) {
                break missingId;
            }

            id = R.id.buttonSettings;
            Button buttonSettings = ViewBindings.findChildViewById(rootView, id);
            if (buttonSettings == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.viewPagerIndicator;
            CircleIndicator3 viewPagerIndicator = ViewBindings.findChildViewById(rootView, id);
            if (viewPagerIndicator == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout.
            return new FragmentDashboard2Binding((LinearLayout) rootView, buttonSearch, buttonSettings, recyclerView,
                    viewPager, viewPagerIndicator);
        }
        // Only the first missing ID in lookup order is reported.
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName gives the package-qualified name, so the message names the view rather
        // than showing its integer ID.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
