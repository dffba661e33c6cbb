/*
 * Gives typed access to a teaser row under a LinearLayout root. The row holds bookmark and comment
 * buttons, an index text with a background image, headline, lead text, body text, tag, comment
 * count, an embedded image section and a separator. inflate builds the layout from a fixed
 * resource and passes it to bind. bind looks up the eleven required children one after another and
 * builds the binding only if each is present. The image section is bound through
 * SummaryImageBinding, so its image is reached as imageBinding.summaryImage.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.welverix.resources.Id;
import app.welverix.resources.Layout2;

import com.jaltevio.teaser.view.AnimatedButton;

public final class WelveRixTeaserBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final AnimatedButton bookmarkButton;

    @NonNull
    public final ImageView commentButton;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final AppCompatImageView indexBackground;

    @NonNull
    public final TextView commentsCount;

    @NonNull
    public final TextView headline;

    @NonNull
    public final AppCompatTextView index;

    @NonNull
    public final TextView leadText;

    @NonNull
    public final AppCompatTextView tag;

    @NonNull
    public final TextView text;

    /**
     * Nested binding whose root is the viewImage child, not this row's root.
     */
    @NonNull
    public final SummaryImageBinding imageBinding;

    @NonNull
    public final View separator;

    private WelveRixTeaserBinding(
            @NonNull LinearLayout root,
            @NonNull AnimatedButton bookmarkButton,
            @NonNull ImageView commentButton,
            @NonNull LinearLayout container,
            @NonNull AppCompatImageView indexBackground,
            @NonNull TextView commentsCount,
            @NonNull TextView headline,
            @NonNull AppCompatTextView index,
            @NonNull TextView leadText,
            @NonNull AppCompatTextView tag,
            @NonNull TextView text,
            @NonNull SummaryImageBinding imageBinding,
            @NonNull View separator
    ) {
        this.root = root;
        this.bookmarkButton = bookmarkButton;
        this.commentButton = commentButton;
        this.container = container;
        this.indexBackground = indexBackground;
        this.commentsCount = commentsCount;
        this.headline = headline;
        this.index = index;
        this.leadText = leadText;
        this.tag = tag;
        this.text = text;
        this.imageBinding = imageBinding;
        this.separator = separator;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static WelveRixTeaserBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The layout is inflated unattached and added afterwards, so the returned View is the
        // layout root. A non-null parent still supplies layout params.
        View root = inflater.inflate(Layout2.view_news_digest_teaser, parent, false);
        // parent must be non-null when attachToParent is true, otherwise addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WelveRixTeaserBinding bind(@NonNull View rootView) {
        // Each lookup sets id first, so the shared throw at the end reports the exact view whose
        // lookup returned null. The nested ifs stop at the first miss and skip all later lookups.
        int id = Id.btnTeaserBookmark;
        AnimatedButton bookmarkButton = ViewBindings.findChildViewById(rootView, id);
        if (bookmarkButton != null) {
            id = Id.btnTeaserComment;
            ImageView commentButton = ViewBindings.findChildViewById(rootView, id);
            if (commentButton != null) {
                // This cast needs no lookup. A root that is not a LinearLayout throws
                // ClassCastException here, after both buttons have been found.
                LinearLayout container = (LinearLayout) rootView;
                id = Id.ivTeaserIndexBackground;
                AppCompatImageView indexBackground = ViewBindings.findChildViewById(rootView, id);
                if (indexBackground != null) {
                    id = Id.tvTeaserCommentsCount;
                    TextView commentsCount = ViewBindings.findChildViewById(rootView, id);
                    if (commentsCount != null) {
                        id = Id.tvTeaserHeadline;
                        TextView headline = ViewBindings.findChildViewById(rootView, id);
                        if (headline != null) {
                            id = Id.tvTeaserIndex;
                            AppCompatTextView index = ViewBindings.findChildViewById(rootView, id);
                            if (index != null) {
                                id = Id.tvTeaserLeadText;
                                TextView leadText = ViewBindings.findChildViewById(rootView, id);
                                if (leadText != null) {
                                    id = Id.tvTeaserTag;
                                    AppCompatTextView tag = ViewBindings.findChildViewById(rootView, id);
                                    if (tag != null) {
                                        id = Id.tvTeaserText;
                                        TextView text = ViewBindings.findChildViewById(rootView, id);
                                        if (text != null) {
                                            id = Id.viewImage;
                                            // The child is fetched as a plain View and handed to
                                            // SummaryImageBinding.bind. That method requires it to
                                            // be a LinearLayout containing ivSummaryImage.
                                            View imageBinding = ViewBindings.findChildViewById(rootView, id);
                                            if (imageBinding != null) {
                                                // If the image section lacks its image,
                                                // SummaryImageBinding throws its own
                                                // NullPointerException here, naming ivSummaryImage,
                                                // before the separator is checked.
                                                SummaryImageBinding binding = SummaryImageBinding.bind(imageBinding);
                                                id = Id.viewTeaserSeparator;
                                                // The separator is typed only as View, so any view
                                                // type under this id satisfies the lookup.
                                                View separator = ViewBindings.findChildViewById(rootView, id);
                                                if (separator != null) {
                                                    return new WelveRixTeaserBinding((LinearLayout) rootView, bookmarkButton, commentButton, container, indexBackground, commentsCount, headline, index, leadText, tag, text, binding, separator);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if every view up to the body text exists but viewImage is missing, id equals
        // Id.viewImage and that resource name ends the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
