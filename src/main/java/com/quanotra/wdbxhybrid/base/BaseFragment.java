package com.quanotra.wdbxhybrid.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.quanotra.wdbxhybrid.dialog.DialogProgress;
import com.quanotra.wdbxhybrid.network.MainViewModel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Inflates VB, named by the subclass's type argument, through its static
 * inflate(LayoutInflater, ViewGroup, boolean), and calls onStarted once the view exists. Written
 * in Java so Kotlin subclasses can use both binding and getBinding().
 */
public abstract class BaseFragment<VB extends ViewBinding> extends Fragment {

    /**
     * Set in onCreateView and replaced with each new view; nothing here sets it back to null.
     */
    private VB binding;
    /**
     * Created on the first getViewModel call, not when the fragment is made.
     */
    private MainViewModel viewModel;
    private DialogProgress loading;

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        try {
            // The container is passed only for layout params. false leaves attaching to the
            // fragment manager; attaching here too would add the view twice.
            binding = (VB) bindingClass()
                    .getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, inflater, container, false);
        } catch (ReflectiveOperationException e) {
            // Reflective failures are rethrown unchecked and name the fragment class whose binding
            // failed.
            throw new IllegalStateException("Cannot inflate the binding of " + getClass(), e);
        }
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the binding is already set when subclasses use it.
        onStarted(savedInstanceState);
    }

    /**
     * Called from onViewCreated; subclasses set up their views here.
     */
    public void onStarted(@Nullable Bundle savedInstanceState) {
    }

    public VB getBinding() {
        return binding;
    }

    /**
     * Shared with the host activity and its other fragments.
     */
    public MainViewModel getViewModel() {
        if (viewModel == null) {
            // requireActivity throws while the fragment is not attached, so this must only be
            // called while attached.
            viewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        }
        return viewModel;
    }

    public DialogProgress getLoading() {
        if (loading == null) {
            // requireContext throws the same way when the fragment is not attached.
            loading = new DialogProgress(requireContext());
        }
        return loading;
    }

    /**
     * Walks up the superclasses to the one that gives BaseFragment its type argument.
     */
    private Class<?> bindingClass() {
        Type type = getClass().getGenericSuperclass();
        // A class that extends BaseFragment with no type argument never matches. Past Object the
        // type becomes null, and the next getGenericSuperclass throws NullPointerException.
        while (!(type instanceof ParameterizedType
                && ((ParameterizedType) type).getRawType() == BaseFragment.class)) {
            Type raw = type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type;
            type = ((Class<?>) raw).getGenericSuperclass();
        }
        // A type variable here, from a generic subclass passing on VB, fails this cast with
        // ClassCastException.
        return (Class<?>) ((ParameterizedType) type).getActualTypeArguments()[0];
    }
}
