/*
 * Shows a PDF as a scrolling list of page images inside the asset player, using mUrl, playmode,
 * assetPlayerActivity and OnSingleTap inherited from ImageViewFragment. onCreateView either passes
 * a local path straight to showPages, or downloads the file with Ion into the cache and calls
 * showPages from the download callback. showPages opens one PdfRenderer that the list adapter
 * reads for every row, and onDestroyView closes it, so rows can only be drawn while the view
 * exists.
 */
package com.belvotec.pevonia.eDetailing.fragments;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.belvotec.pevonia.R;

import java.io.File;
import java.io.IOException;

/**
 * One PDF page of the asset player. A local file (playmode 0) is opened directly; an online one is
 * first fetched to the cache as "<filename>.pdf", filename being the asset's DA_Code. The pages are
 * rendered one list row each as they scroll into view. Timing is ImageViewFragment's.
 */
public class PdfViewFragment extends ImageViewFragment {

    /**
     * Has no adapter until showPages has opened the file, so the list stays empty while
     * downloading or when opening fails.
     */
    private ListView mPdfPagesList;
    /**
     * Created in showPages, read by every getView call, and closed and cleared in onDestroyView.
     */
    private PdfRenderer mPdfRenderer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_pdf_view, container, false);
        mPdfPagesList = (ListView) view.findViewById(R.id.pdf_pages_list);
        mPdfPagesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View row, int position, long id) {
                // A tap on any page row goes to the inherited single-tap handling.
                OnSingleTap();
            }
        });
        if (playmode == 0) {
            showPages(new File(mUrl));
        } else {
            // The name is the integer "filename" argument plus ".pdf", so 42 gives "42.pdf" and
            // the same asset always writes to the same cache file.
            File file = new File(getActivity().getCacheDir(), getArguments().getInt("filename") + ".pdf");
            Ion.with(this).load(mUrl).write(file).setCallback(new FutureCallback<File>() {
                @Override
                public void onCompleted(Exception e, File result) {
                    if (e == null) {
                        // The download can finish after the user has left the page. Comparing
                        // getView() with the view inflated here renders only into the view that
                        // started it, and skips a destroyed or recreated one.
                        if (getView() == view) {
                            showPages(result);
                        }
                    } else if (isAdded()) {
                        // isAdded guards getString and the activity call, which need an attached
                        // fragment.
                        assetPlayerActivity.showErrorDialogue(getString(R.string.no_network));
                    }
                }
            });
        }
        return view;
    }

    private void showPages(File file) {
        try {
            // An unreadable or non-PDF file stops here with the error only logged, leaving the
            // page blank.
            mPdfRenderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        mPdfPagesList.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return mPdfRenderer.getPageCount();
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is always an ImageView, because this adapter creates no other
                // view type.
                ImageView pageView = convertView != null ? (ImageView) convertView : new ImageView(parent.getContext());
                pageView.setAdjustViewBounds(true);
                // Pages are drawn at twice their size in points, on white.
                PdfRenderer.Page page = mPdfRenderer.openPage(position);
                // An A4 page of 595 by 842 points gives a 1190 by 1684 bitmap, about 8 MB at four
                // bytes a pixel. A new bitmap is made on every call, even for a recycled row.
                Bitmap bitmap = Bitmap.createBitmap(page.getWidth() * 2, page.getHeight() * 2, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                // PdfRenderer allows only one open page at a time, so the page is closed before
                // another row can open its own.
                page.close();
                pageView.setImageBitmap(bitmap);
                return pageView;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null if the file never opened. Clearing the field stops a second close.
        if (mPdfRenderer != null) {
            mPdfRenderer.close();
            mPdfRenderer = null;
        }
    }
}
