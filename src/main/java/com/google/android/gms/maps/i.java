/*
 * A platform android.app Fragment that forwards its lifecycle callbacks to a z made for it in the
 * constructor, and lets callers ask for the panorama with a pi1 callback through a. onAttach,
 * onCreate, onStart, onResume and onSaveInstanceState reach z after super. onPause, onStop,
 * onDestroyView, onDestroy and onLowMemory reach z before super. Options passed to the c factory
 * travel in the fragment arguments.
 */
package com.google.android.gms.maps;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.pi1;

@TargetApi(11)
public class i extends Fragment
{
    /**
     * Created in the constructor with this fragment, so it exists before any lifecycle callback
     * arrives.
     */
    private final z a;
    
    public i() {
        this.a = new z(this);
    }
    
    @NonNull
    public static i b() {
        return new i();
    }
    
    /**
     * Stores the options, null included, under the "StreetViewPanoramaOptions" key, the same
     * string h0.l looks up in its fragment's arguments; b does the same with no arguments at all.
     */
    @NonNull
    public static i c(@Nullable final StreetViewPanoramaOptions streetViewPanoramaOptions) {
        final i fragment = new i();
        final Bundle arguments = new Bundle();
        arguments.putParcelable("StreetViewPanoramaOptions", streetViewPanoramaOptions);
        fragment.setArguments(arguments);
        return fragment;
    }
    
    /**
     * The callback goes through two m calls whose messages state the main-thread and non-null
     * rules, then is handed to z.w.
     */
    public void a(@NonNull final pi1 callback) {
        com.google.android.gms.common.internal.m.g("getStreetViewPanoramaAsync() must be called on the main thread");
        com.google.android.gms.common.internal.m.m(callback, "callback must not be null.");
        this.a.w(callback);
    }
    
    /**
     * Setting the bundle's class loader to the one that loaded i lets parcelables in the saved
     * state, such as the panorama options, be read back; a null bundle or loader skips this.
     */
    @Override
    public void onActivityCreated(@Nullable final Bundle bundle) {
        final ClassLoader classLoader = i.class.getClassLoader();
        if (bundle != null && classLoader != null) {
            bundle.setClassLoader(classLoader);
        }
        super.onActivityCreated(bundle);
    }
    
    @Override
    public void onAttach(@NonNull final Activity activity) {
        super.onAttach(activity);
        z.v(this.a, activity);
    }
    
    @Override
    public void onCreate(@Nullable final Bundle bundle) {
        super.onCreate(bundle);
        this.a.d(bundle);
    }
    
    @Override
    @NonNull
    public View onCreateView(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, @Nullable final Bundle bundle) {
        return this.a.e(layoutInflater, viewGroup, bundle);
    }
    
    @Override
    public void onDestroy() {
        this.a.f();
        super.onDestroy();
    }
    
    @Override
    public void onDestroyView() {
        this.a.g();
        super.onDestroyView();
    }
    
    /**
     * The current thread policy is relaxed with permitAll for super.onInflate and both z calls.
     * The finally block restores the original policy even if one of those calls throws. z.h gets a
     * new empty Bundle as its middle argument.
     */
    @Override
    @SuppressLint({ "NewApi" })
    public void onInflate(@NonNull final Activity activity, @NonNull final AttributeSet set, @Nullable final Bundle bundle) {
        final StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(threadPolicy).permitAll().build());
        try {
            super.onInflate(activity, set, bundle);
            z.v(this.a, activity);
            this.a.h(activity, new Bundle(), bundle);
        }
        finally {
            StrictMode.setThreadPolicy(threadPolicy);
        }
    }
    
    @Override
    public void onLowMemory() {
        this.a.i();
        super.onLowMemory();
    }
    
    @Override
    public void onPause() {
        this.a.j();
        super.onPause();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        this.a.k();
    }
    
    @Override
    public void onSaveInstanceState(@NonNull final Bundle bundle) {
        final ClassLoader classLoader = i.class.getClassLoader();
        if (bundle != null && classLoader != null) {
            bundle.setClassLoader(classLoader);
        }
        super.onSaveInstanceState(bundle);
        this.a.l(bundle);
    }
    
    @Override
    public void onStart() {
        super.onStart();
        this.a.m();
    }
    
    @Override
    public void onStop() {
        this.a.n();
        super.onStop();
    }
    
    @Override
    public void setArguments(@Nullable final Bundle arguments) {
        super.setArguments(arguments);
    }
}
