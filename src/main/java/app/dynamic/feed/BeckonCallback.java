/*
 * Marks one list item as beckoned once the server accepts: on code 0 it sets the item's flag at
 * the stored position and redraws only that row.
 */
package app.dynamic.feed;

import com.qualerel.common.http.HttpCallback;

class BeckonCallback extends HttpCallback {

    final MainHomeListViewHolder host;
    final int position;

    BeckonCallback(MainHomeListViewHolder host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public void onSuccess(int code, String msg, String[] info) {
        // A non-zero code leaves the item and its row unchanged.
        if (code == 0) {
            host.adapter.getItem(position).setIs_beckoning(1);
            host.adapter.notifyItemChanged(position);
        }
    }
}
