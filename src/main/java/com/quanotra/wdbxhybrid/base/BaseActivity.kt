package com.quanotra.wdbxhybrid.base

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.quanotra.wdbxhybrid.dialog.DialogProgress
import com.quanotra.wdbxhybrid.network.MainViewModel
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Inflates VB, named by the subclass's type argument, through its static inflate(LayoutInflater)
 * and sets it as the content view.
 */
abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity() {

    lateinit var binding: VB

    /**
     * Lazy, so the provider is only created on first use, once the activity exists. The view model
     * is scoped to this activity.
     */
    val viewModel: MainViewModel by lazy { ViewModelProvider(this)[MainViewModel::class.java] }

    val loading: DialogProgress by lazy { DialogProgress(this) }

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // inflate is static, so it is invoked with no receiver. A binding class without
        // inflate(LayoutInflater) throws NoSuchMethodException here.
        binding = bindingClass().getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as VB
        setContentView(binding.root)
    }

    /**
     * Walks up the superclasses to the one that gives BaseActivity its type argument.
     */
    private fun bindingClass(): Class<*> {
        var type: Type = javaClass.genericSuperclass!!
        // A class that extends BaseActivity with no type argument never matches, so the walk
        // passes Object and the !! throws.
        while (!(type is ParameterizedType && type.rawType == BaseActivity::class.java)) {
            type = ((if (type is ParameterizedType) type.rawType else type) as Class<*>).genericSuperclass!!
        }
        // The argument must be a concrete class. A generic subclass that passes on its own VB
        // gives a type variable here, and the cast throws ClassCastException.
        return type.actualTypeArguments[0] as Class<*>
    }
}
