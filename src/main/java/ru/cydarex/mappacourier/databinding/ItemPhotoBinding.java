/*
 * Holds typed references to the views of the item_photo layout: a FrameLayout root over a remove
 * button, two image views, a progress bar and a text view. The inflate overloads inflate the
 * layout and pass its root to bind, which resolves all five children by id before it builds the
 * instance. A missing child stops construction with a NullPointerException naming its id, so a
 * returned binding never has an empty field.
 */
package ru.cydarex.mappacourier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cydarex.mappacourier.R;

/**
 * Класс привязки представлений {@link ViewBinding} для {@code item_photo}.
 */
public final class ItemPhotoBinding implements ViewBinding {
    /**
     * bind casts the given root to FrameLayout, so a root of another type fails with
     * ClassCastException.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageButton btnRemove;

    @NonNull
    public final ImageView imagePhoto;

    @NonNull
    public final ImageView imgVideo;

    @NonNull
    public final ProgressBar progressPhoto;

    @NonNull
    public final TextView textViewAddPhoto;

    private ItemPhotoBinding(@NonNull FrameLayout rootView, @NonNull ImageButton btnRemove,
            @NonNull ImageView imagePhoto, @NonNull ImageView imgVideo,
            @NonNull ProgressBar progressPhoto, @NonNull TextView textViewAddPhoto) {
        this.rootView = rootView;
        this.btnRemove = btnRemove;
        this.imagePhoto = imagePhoto;
        this.imgVideo = imgVideo;
        this.progressPhoto = progressPhoto;
        this.textViewAddPhoto = textViewAddPhoto;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, so no parent layout params are applied to the
     * root.
     */
    @NonNull
    public static ItemPhotoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is passed to the inflater only to build layout params. The root is added to it by
     * hand when attachToParent is true, and that case needs a non-null parent.
     */
    @NonNull
    public static ItemPhotoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_photo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks the children in a fixed order: btnRemove, imagePhoto, imgVideo, progressPhoto,
     * textViewAddPhoto. The first one that is absent ends the search.
     */
    @NonNull
    public static ItemPhotoBinding bind(@NonNull View rootView) {
        // Updated before every lookup, so after a break it still carries the id that was not
        // found.
        int id;
        missingId: {
            id = R.id.btnRemove;
            ImageButton btnRemove = ViewBindings.findChildViewById(rootView, id);
            if (btnRemove == null) {
                break missingId;
            }

            id = R.id.imagePhoto;
            ImageView imagePhoto = ViewBindings.findChildViewById(rootView, id);
            if (imagePhoto == null) {
                break missingId;
            }

            id = R.id.imgVideo;
            ImageView imgVideo = ViewBindings.findChildViewById(rootView, id);
            if (imgVideo == null) {
                break missingId;
            }

            id = R.id.progressPhoto;
            ProgressBar progressPhoto = ViewBindings.findChildViewById(rootView, id);
            if (progressPhoto == null) {
                break missingId;
            }

            id = R.id.textViewAddPhoto;
            TextView textViewAddPhoto = ViewBindings.findChildViewById(rootView, id);
            if (textViewAddPhoto == null) {
                break missingId;
            }

            return new ItemPhotoBinding((FrameLayout) rootView, btnRemove, imagePhoto, imgVideo,
                    progressPhoto, textViewAddPhoto);
        }
        // For example, with every child present except progressPhoto, id equals R.id.progressPhoto
        // here, and that resource name is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
