package com.belvotec.pevonia.dcr.doctorVisit;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.db.DCRChemistDayAttachmentRepository;
import com.belvotec.pevonia.db.DCRDoctorVisitAttachmentsRepository;
import com.belvotec.pevonia.db.DCRDoctorVisitRepository;
import com.belvotec.pevonia.db.DCRHeaderRepository;
import com.belvotec.pevonia.db.DCRLeaveAttachmentsRepository;
import com.belvotec.pevonia.dcr.header.leave.LeaveActivity;
import com.belvotec.pevonia.models.DCRChemistDayAttachment;
import com.belvotec.pevonia.models.DCRDoctorVisit;
import com.belvotec.pevonia.models.DCRDoctorVisitAttachment;
import com.belvotec.pevonia.models.DCRLeaveMaster;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.ConfigSettingsUtil;
import com.belvotec.pevonia.utils.DateHelper;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Attachments of a doctor visit, a chemist-day visit ("IS_FROM_CHEMIST_DAY_ATTACHMENT") or a
 * not-working day ("IS_FROM_LEAVE_ATTACHMENT" with "LEAVE_OBJECT"). A picked file is copied into
 * the app's storage and recorded locally; the upload screen sends it to the server later. The
 * configured count and per-file size limits apply.
 */
public class DCRAttachmentsActivity extends RootActivity {

    boolean isFromChemistDay, isFromLeave;
    int dcrId;
    LinearLayout attachmentListLayout;
    TextView emptyText;
    View addButton;
    DCRLeaveMaster leaveObject;
    List<String> fileNames = new ArrayList<>();
    List<String> fileSizes = new ArrayList<>();
    List<Integer> attachmentIds = new ArrayList<>();
    int PICK_ATTACHMENT_REQUEST_CODE = 21;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_dcr_attachments);
        isFromChemistDay = getIntent().getBooleanExtra("IS_FROM_CHEMIST_DAY_ATTACHMENT", false);
        isFromLeave = getIntent().getBooleanExtra("IS_FROM_LEAVE_ATTACHMENT", false);
        leaveObject = (DCRLeaveMaster) getIntent().getSerializableExtra("LEAVE_OBJECT");
        dcrId = PreferenceUtils.getDCRId(this);
        attachmentListLayout = (LinearLayout) findViewById(R.id.attachment_list_ll);
        emptyText = (TextView) findViewById(R.id.attachment_empty_text);
        addButton = findViewById(R.id.attachment_add_button);
        getSupportActionBar().setTitle("Attachments");
        loadAttachments();
    }

    private int getMaxFileCount() {
        ConfigSettingsUtil configSettingsUtil = new ConfigSettingsUtil(this);
        String count = configSettingsUtil.GetConfigValue(isFromChemistDay ? ConfigSettingsUtil.Config.DCR_CHEMIST_ATTACHMENTS_FILES_COUNT.name()
                : ConfigSettingsUtil.Config.DCR_DOCTOR_ATTACHMENTS_FILES_COUNT.name());
        return TextUtils.isEmpty(count) ? 5 : Integer.parseInt(count);
    }

    private long getMaxFileSizeInBytes() {
        ConfigSettingsUtil configSettingsUtil = new ConfigSettingsUtil(this);
        String size = configSettingsUtil.GetConfigValue(isFromChemistDay ? ConfigSettingsUtil.Config.DCR_CHEMIST_ATTACHMENT_PER_FILE_SIZE.name()
                : ConfigSettingsUtil.Config.DCR_DOCTOR_ATTACHMENT_PER_FILE_SIZE.name());
        return (TextUtils.isEmpty(size) ? 3 : Long.parseLong(size)) * 1024 * 1024;
    }

    /**
     * Reads the stored attachments of the visit or day and lists them with a remove button each.
     */
    private void loadAttachments() {
        fileNames.clear();
        fileSizes.clear();
        attachmentIds.clear();
        if (isFromLeave) {
            DCRLeaveAttachmentsRepository repository = new DCRLeaveAttachmentsRepository(this);
            repository.setGetDCRLeaveAttachments(new DCRLeaveAttachmentsRepository.GetDCRLeaveAttachments() {
                @Override
                public void GetDCRLeaveAttachmentsSuccess(List<DCRLeaveMaster> attachments) {
                    for (DCRLeaveMaster attachment : attachments) {
                        addRow(attachment.getUploaded_File_Name(), attachment.getAttachment_Size(), attachment.getAttachment_id());
                    }
                }

                @Override
                public void GetDCRLeaveAttachmentsFailure(String strErrorMsg) {
                }
            });
            repository.getLeaveAttachmentListFromDB(PreferenceUtils.getDCRDate(this));
        } else if (isFromChemistDay) {
            List<DCRChemistDayAttachment> attachments = new DCRChemistDayAttachmentRepository(this)
                    .getChemistAttachmentList(dcrId, PreferenceUtils.getDCRChemistDayChemistVisitId(this));
            if (attachments != null) {
                for (DCRChemistDayAttachment attachment : attachments) {
                    addRow(attachment.getUploaded_File_Name(), attachment.getAttachment_Size(), attachment.getAttachment_id());
                }
            }
        } else {
            DCRDoctorVisitAttachmentsRepository repository = new DCRDoctorVisitAttachmentsRepository(this);
            repository.setGetDCRAttachments(new DCRDoctorVisitAttachmentsRepository.GetDCRAttachments() {
                @Override
                public void GetDCRAttachmentsSuccess(List<DCRDoctorVisitAttachment> attachments) {
                    for (DCRDoctorVisitAttachment attachment : attachments) {
                        addRow(attachment.getUploaded_File_Name(), attachment.getAttachment_Size(), attachment.getDCR_Attachment_Id());
                    }
                }

                @Override
                public void GetDCRAttachmentsFailure(String message) {
                }
            });
            repository.getDCRDoctorVisitAttachmentsBasedOnId(dcrId, PreferenceUtils.getDoctorVisitId(this));
        }
        bindAttachments();
    }

    private void addRow(String fileName, String size, int id) {
        fileNames.add(fileName);
        fileSizes.add(size);
        attachmentIds.add(id);
    }

    private void bindAttachments() {
        attachmentListLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < fileNames.size(); i++) {
            View row = inflater.inflate(R.layout.dcr_attachment_list_item, attachmentListLayout, false);
            String name = fileNames.get(i) == null ? "" : fileNames.get(i);
            ((TextView) row.findViewById(R.id.attachment_name)).setText(name.substring(name.lastIndexOf("/") + 1));
            ((TextView) row.findViewById(R.id.attachment_size)).setText(TextUtils.isEmpty(fileSizes.get(i)) ? "" : fileSizes.get(i) + " KB");
            final int attachmentId = attachmentIds.get(i);
            row.findViewById(R.id.attachment_remove).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeAttachment(attachmentId);
                }
            });
            attachmentListLayout.addView(row);
        }
        emptyText.setVisibility(fileNames.size() > 0 ? View.GONE : View.VISIBLE);
        addButton.setVisibility(fileNames.size() < getMaxFileCount() ? View.VISIBLE : View.GONE);
    }

    private void removeAttachment(int attachmentId) {
        if (isFromLeave) {
            new DCRLeaveAttachmentsRepository(this).deleteDCRLeaveAttachementsBasedOnId(attachmentId);
        } else if (isFromChemistDay) {
            new DCRChemistDayAttachmentRepository(this).deleteDCRChemistVisitAttachementsBasedOnId(attachmentId);
        } else {
            new DCRDoctorVisitAttachmentsRepository(this).deleteDCRDoctorVisitAttachementsBasedOnId(attachmentId);
        }
        if (!isFromLeave) {
            new DCRHeaderRepository(this).setUnapprovedDCRStatus(dcrId);
        }
        loadAttachments();
    }

    public void addAttachment(View view) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "application/pdf"});
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(Intent.createChooser(intent, "Select Attachment"), PICK_ATTACHMENT_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_ATTACHMENT_REQUEST_CODE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            saveAttachment(data.getData());
        }
    }

    /**
     * Copies the picked file under files/attachments and records it with its size in KB.
     */
    private void saveAttachment(Uri uri) {
        String fileName = "Attachment_" + System.currentTimeMillis();
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst() && cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME) >= 0) {
                fileName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
            }
            cursor.close();
        }
        File directory = new File(getFilesDir(), "attachments");
        directory.mkdirs();
        File file = new File(directory, System.currentTimeMillis() + "_" + fileName.replaceAll("[^a-zA-Z0-9._-]", "_"));
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            inputStream = getContentResolver().openInputStream(uri);
            outputStream = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            inputStream.close();
            outputStream.close();
        } catch (Exception e) {
            closeQuietly(inputStream);
            closeQuietly(outputStream);
            file.delete();
            showMessagebox(this, "Unable to read the selected file.", null, true);
            return;
        }
        if (file.length() > getMaxFileSizeInBytes()) {
            file.delete();
            showMessagebox(this, "The selected file is larger than the allowed size.", null, true);
            return;
        }
        String size = String.valueOf(Math.max(1, file.length() / 1024));
        String dcrDate = PreferenceUtils.getDCRDate(this);
        if (isFromLeave) {
            DCRLeaveMaster attachment = new DCRLeaveMaster();
            if (leaveObject != null) {
                attachment.setFrom_Date(leaveObject.getFrom_Date());
                attachment.setTo_Date(leaveObject.getTo_Date());
                attachment.setLeave_Type_Code(leaveObject.getLeave_Type_Code());
                attachment.setLeave_Status(leaveObject.getLeave_Status());
                attachment.setNumber_Of_Days(leaveObject.getNumber_Of_Days());
            }
            attachment.setUploaded_File_Name(file.getAbsolutePath());
            attachment.setAttachment_Size(size);
            attachment.setDcr_Actual_Date(dcrDate);
            attachment.setIsUploaded(0);
            List<DCRLeaveMaster> list = new ArrayList<>();
            list.add(attachment);
            DCRLeaveAttachmentsRepository repository = new DCRLeaveAttachmentsRepository(this);
            repository.setInsertDCRLeaveAttachments(new DCRLeaveAttachmentsRepository.InsertDCRLeaveAttachments() {
                @Override
                public void InsertDCRLeaveAttachmentsSuccess(int insertCount) {
                }

                @Override
                public void InsertDCRLeaveAttachmentsFailure(String strErrorMsg) {
                    showMessagebox(DCRAttachmentsActivity.this, strErrorMsg, null, true);
                }
            });
            repository.insertLeaveAttachmentList(list, list.size(), false);
        } else if (isFromChemistDay) {
            DCRChemistDayAttachment attachment = new DCRChemistDayAttachment();
            attachment.setDCR_Id(dcrId);
            attachment.setCV_Visit_Id(PreferenceUtils.getDCRChemistDayChemistVisitId(this));
            attachment.setUploaded_File_Name(file.getAbsolutePath());
            attachment.setAttachment_Size(size);
            attachment.setDCR_Actual_Date(dcrDate);
            List<DCRChemistDayAttachment> list = new ArrayList<>();
            list.add(attachment);
            DCRChemistDayAttachmentRepository repository = new DCRChemistDayAttachmentRepository(this);
            repository.setInsertDCRChemistDayAttachments(new DCRChemistDayAttachmentRepository.InsertDCRChemistDayAttachments() {
                @Override
                public void InsertDCRChemistDayAttachmentsSuccess(int id) {
                }

                @Override
                public void InsertDCRChemistAttachmentsFailure(String msg) {
                    showMessagebox(DCRAttachmentsActivity.this, msg, null, true);
                }
            });
            repository.insertChemistAttachmentList(list, dcrId, PreferenceUtils.getDCRChemistDayChemistVisitId(this), false);
        } else {
            int visitId = PreferenceUtils.getDoctorVisitId(this);
            DCRDoctorVisit doctorVisit = new DCRDoctorVisitRepository(this).getDoctorVisitBasedOnVisitId(dcrId, visitId);
            DCRDoctorVisitAttachment attachment = new DCRDoctorVisitAttachment();
            attachment.setDCR_Id(dcrId);
            attachment.setVisit_Id(visitId);
            attachment.setUploaded_File_Name(file.getAbsolutePath());
            attachment.setAttachment_Size(size);
            attachment.setDCR_Actual_Date(dcrDate);
            if (doctorVisit != null) {
                attachment.setDoctor_Name(doctorVisit.getDoctor_Name());
                attachment.setSpeciality_Name(doctorVisit.getSpeciality_Name());
            }
            List<DCRDoctorVisitAttachment> list = new ArrayList<>();
            list.add(attachment);
            DCRDoctorVisitAttachmentsRepository repository = new DCRDoctorVisitAttachmentsRepository(this);
            repository.setInsertDCRAttachments(new DCRDoctorVisitAttachmentsRepository.InsertDCRAttachments() {
                @Override
                public void InsertDCRAttachmentsSuccess(int count) {
                }

                @Override
                public void InsertDCRAttachmentsFailure(String message) {
                    showMessagebox(DCRAttachmentsActivity.this, message, null, true);
                }
            });
            repository.insertBulkDCRDoctorVisitAttachments(list, false);
        }
        if (!isFromLeave) {
            new DCRHeaderRepository(this).setUnapprovedDCRStatus(dcrId);
        }
        loadAttachments();
    }

    private void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    public void doneAttachments(View view) {
        onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The leave screen keeps its attachments only when it is reopened with IS_FROM_ATTACHMENT and
     * the leave it was editing.
     */
    @Override
    public void onBackPressed() {
        if (isFromLeave) {
            Intent intent = new Intent(this, LeaveActivity.class);
            intent.putExtra("IS_FROM_ATTACHMENT", true);
            intent.putExtra("LEAVE_OBJECT", leaveObject);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            setResult(RESULT_OK);
            super.onBackPressed();
        }
    }
}
