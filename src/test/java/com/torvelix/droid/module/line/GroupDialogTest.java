/*
 * Drives the collect-group dialog on the senior mode screen from end to end. A new group is
 * created while an IP pool row is collected, then picked to filter the collection page, then
 * deleted in edit mode. A second case lets a remark request be answered only after the screen has
 * finished. Each step taps views, then runs the host clock until the expected dialog text or row
 * count appears.
 */
package com.torvelix.droid.module.line;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torvelix.droid.module.UIHelper;
import com.zhima.aurora.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J16 group dialogs: CollectDialogFragment through UIHelper.showCollectDialog, AddEtDialogFragment. */
public class GroupDialogTest extends SeniorModeBase {

    @Test
    public void addGroupCollectIntoItPickItToFilterThenDeleteIt() {
        View ip = openSenior(startLoggedIn(), 0);
        // Both addresses are read before any tap, so the later group filter can be checked against
        // the row that went into the new group.
        String other = text(row(ip, 1), R.id.tv_model_ip), mine = text(row(ip, 0), R.id.tv_model_ip);
        click(row(ip, 1).findViewById(R.id.rl_model_collect)); // into the default group
        click(row(ip, 0).findViewById(R.id.iv_model_more));
        // Opened with "1", the dialog lists the groups and a "新建分组" entry. Opened with "2" further
        // down, it shows an "编辑" header and no such entry.
        UIHelper.showCollectDialog(screen, "1");
        until(() -> dialogTexts().contains("默认分组"));
        assertTrue(dialogTexts().contains("新建分组"));
        click(dialog().findViewById(R.id.rl_model_collect_add));
        assertTrue(dialogTexts().contains("收藏到分组"));
        ((TextView) dialog().findViewById(R.id.et_title_name)).setText("work");
        click(dialog().findViewById(R.id.tv_title_submit));
        // Submitting creates the group and collects row 0 into it. The wait ends once row 0's star
        // is selected, and then the last update_group and line_store requests must carry "work"
        // and is_stored "1".
        until(() -> row(ip, 0).findViewById(R.id.iv_model_collect).isSelected());
        assertEquals("work", sent("update_group").get("name").getAsString());
        assertEquals("1", sent("line_store").get("is_stored").getAsString());

        View collection = show(1);
        pull(collection, true);
        until(() -> count(collection) == 2);
        UIHelper.showCollectDialog(screen, "2");
        until(() -> dialogTexts().contains("编辑, work"));
        assertFalse(dialogTexts().contains("新建分组"));
        RecyclerView groups = dialog().findViewById(R.id.rv_model_collect);
        // Position 0 is the work group, so tapping it narrows the collection from its two rows to
        // the one collected into that group.
        click(groups.findViewHolderForAdapterPosition(0).itemView);
        until(() -> count(collection) == 1);
        assertEquals(1, count(collection));
        assertEquals(mine, text(row(collection, 0), R.id.tv_model_ip));
        // If both rows had the same address, the filter check above could pass on the wrong row.
        assertFalse(mine.equals(other));

        // The dialog still on screen already shows "编辑, work". The wait below compares against it
        // so that it only ends once a fresh dialog is open.
        Dialog picked = dialog();
        UIHelper.showCollectDialog(screen, "2");
        until(() -> dialog() != picked && dialogTexts().contains("编辑, work"));
        click(dialog().findViewById(R.id.tv_dialog_edit));
        assertTrue(dialogTexts().contains("取消"));
        RecyclerView rows = dialog().findViewById(R.id.rv_model_collect);
        // After the edit tap, row 0 is still the work group, and its delete control removes it.
        // Only the default group is left, as the exact text list below checks.
        click(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_group_delete));
        until(() -> !dialogTexts().contains("work"));
        assertEquals("[收藏列表, 编辑, 默认分组]", dialogTexts());
    }

    @Test
    public void remarkAnsweredAfterTheScreenClosed() {
        View ip = openSenior(startLoggedIn(), 0);
        click(row(ip, 0).findViewById(R.id.rl_model_collect));
        View collection = show(1);
        pull(collection, true);
        until(() -> count(collection) > 0);
        click(row(collection, 0).findViewById(R.id.tv_model_note));
        until(() -> dialog() != null && dialog().isShowing());
        ((TextView) dialog().findViewById(R.id.et_title_name)).setText("office");
        // the server answers once the screen is gone, as it may over a real network
        synchronized (host.server) {
            // Submit, finish and the short run all happen while the server's monitor is held, so
            // the remark request is still unanswered when the screen goes away.
            click(dialog().findViewById(R.id.tv_title_submit));
            screen.finish();
            host.run(200);
        }
        // Outside the block the answer can arrive. The test only needs the destroyed screen to
        // survive it without an exception.
        host.run(500);
        assertTrue(screen.isDestroyed());
    }
}
