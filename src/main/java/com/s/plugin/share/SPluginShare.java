/*
 * Each doShare overload first runs the base class's handling, then builds one plain-text send
 * intent from the title, text and link and opens the system chooser. The social type arguments
 * reach only the base class.
 */
package com.s.plugin.share;

import android.content.Intent;

import com.s.core.plugin.share.SIShareFinal;
import com.s.core.plugin.share.SharePlugin;

import java.util.Map;

/**
 * Share plugin: no social SDK ships, so it opens Android's own share sheet.
 */
public final class SPluginShare extends SharePlugin {

    private void share(Map<String, Object> contents) {
        Object title = contents.get(SIShareFinal.SHARE_TITLE);
        Object text = contents.get(SIShareFinal.SHARE_TEXT);
        Object link = contents.get(SIShareFinal.SHARE_LINK_URL);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        if (title != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, title.toString());
        }
        // A missing text becomes empty, and a link is appended after one space, so text "Play"
        // with link "L" gives "Play L", and a link alone gives " L".
        intent.putExtra(Intent.EXTRA_TEXT, (text != null ? text : "") + (link != null ? " " + link : ""));
        getActivity().startActivity(Intent.createChooser(intent, title != null ? title.toString() : null));
    }

    @Override
    public void doShare(Map<String, Object> contents) {
        super.doShare(contents);
        share(contents);
    }

    @Override
    public void doShare(Map<String, Object> contents, int socialType) {
        super.doShare(contents, socialType);
        share(contents);
    }

    @Override
    public void doShare(Map<String, Object> contents, int[] socialTypes) {
        super.doShare(contents, socialTypes);
        share(contents);
    }
}
