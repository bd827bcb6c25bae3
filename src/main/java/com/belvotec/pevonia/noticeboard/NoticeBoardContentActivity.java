/*
 * Takes every value it shows from its intent extras; the only database work is the read-status
 * update at the end of onCreate. Title, body, validity and distribution type are set directly. The
 * hyperlink and attachment rows hide themselves when their extra is empty, and the attachment row
 * hands its path to FileDownloadManager on a tap. The read flag is written on each creation of the
 * activity, including a recreation after a rotation.
 */
package com.belvotec.pevonia.noticeboard;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.db.NoticeBoardRepository;
import com.belvotec.pevonia.fileoperations.FileDownloadManager;

/**
 * Shows one notice from the extras NoticeBoardActivity puts (title, body, validity, distribution
 * type, hyperlink, attachment) and marks it read ("Y") locally, so the next refresh of the notice
 * board sends the read status to the server. A tap on the attachment downloads it.
 */
public class NoticeBoardContentActivity extends RootActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_notice_board_content);
        getSupportActionBar().setTitle("Notice Board");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ((TextView) findViewById(R.id.notice_title)).setText(getIntent().getStringExtra("noticeBoardMsgTitle"));
        ((TextView) findViewById(R.id.notice_body)).setText(getIntent().getStringExtra("noticeBoardMsgBody"));
        ((TextView) findViewById(R.id.notice_validity)).setText(getIntent().getStringExtra("noticeBoardMsgValidFrom")
                + " - " + getIntent().getStringExtra("noticeBoardValidTo"));
        ((TextView) findViewById(R.id.notice_distribution_type)).setText(getIntent().getStringExtra("noticeBoardMsgDistributionType"));

        TextView hyperlink = (TextView) findViewById(R.id.notice_hyperlink);
        String link = getIntent().getStringExtra("noticeBoardMsgHyperlink");
        // TextUtils.isEmpty covers both a missing extra (null) and an empty string, so either one
        // hides the hyperlink row.
        hyperlink.setVisibility(TextUtils.isEmpty(link) ? View.GONE : View.VISIBLE);
        hyperlink.setText(link);

        TextView attachment = (TextView) findViewById(R.id.notice_attachment);
        final String attachmentPath = getIntent().getStringExtra("noticeBoardMsgAttachment");
        // Without an attachment the row is hidden and never gets a click listener, so no download
        // can start from it.
        if (TextUtils.isEmpty(attachmentPath)) {
            attachment.setVisibility(View.GONE);
        } else {
            // Shows only the file name, the text after the last "/"; with no "/" lastIndexOf gives
            // -1, the substring starts at 0 and the whole path is shown. Example:
            // "docs/notice.pdf" shows "notice.pdf".
            attachment.setText(attachmentPath.substring(attachmentPath.lastIndexOf("/") + 1));
            attachment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap builds its own manager; the URL, title and description are set
                    // before downloadTheFile is called.
                    FileDownloadManager fileDownloadManager = new FileDownloadManager(NoticeBoardContentActivity.this);
                    fileDownloadManager.setDownloadUrl(attachmentPath);
                    fileDownloadManager.setFileTitle(attachmentPath.substring(attachmentPath.lastIndexOf("/") + 1));
                    fileDownloadManager.setFileDescription(attachmentPath);
                    fileDownloadManager.downloadTheFile();
                }
            });
        }

        // Runs after the views are filled. The message code extra picks the local row, and "Y" is
        // the same value NoticeBoardAdapter checks to draw a title in normal rather than bold
        // type.
        new NoticeBoardRepository(this).updateNoticeBoardIsRead(getIntent().getStringExtra("noticeBoardMsgCode"), "Y");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow only closes this screen and returns to whatever started it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
