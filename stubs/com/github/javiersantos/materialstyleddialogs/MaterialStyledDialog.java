// Stand-in for MaterialStyledDialog, which is not served here: its Builder hands on to
// material-dialogs' MaterialDialog.Builder.
package com.github.javiersantos.materialstyleddialogs;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

public class MaterialStyledDialog {

    public static class Builder {

        private final MaterialDialog.Builder builder;

        public Builder(Context context) {
            builder = new MaterialDialog.Builder(context);
        }

        public Builder setTitle(CharSequence title) {
            builder.title(title);
            return this;
        }

        public Builder setDescription(CharSequence description) {
            builder.content(description);
            return this;
        }

        public Builder setPositiveText(CharSequence text) {
            builder.positiveText(text);
            return this;
        }

        public Builder onPositive(MaterialDialog.SingleButtonCallback callback) {
            builder.onPositive(callback);
            return this;
        }

        /**
         * This stub shows a plain material-dialogs dialog and returns it, whereas the real library
         * draws its own styled header layout.
         */
        public MaterialDialog show() {
            return builder.show();
        }
    }
}
