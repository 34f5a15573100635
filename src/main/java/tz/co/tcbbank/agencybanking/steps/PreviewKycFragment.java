/*
 * Shows a read-only summary of one customer's KYC data. When the arguments carry a comma-separated
 * "fromDb" string, onCreate looks the customer up in the local "customer" table and copies the
 * row's columns into the KycReq field. onCreateView then binds that object's getters to the
 * layout's text and image views. The fragment lifecycle runs onCreate before onCreateView, so the
 * views always see the loaded data. Without the argument, or when no row matches, the views show
 * KycReq's presets and empty values.
 */
package tz.co.tcbbank.agencybanking.steps;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import java.util.regex.Pattern;

import tz.co.tcbbank.agencybanking.R;
import tz.co.tcbbank.agencybanking.db.CustomerDataDbHelper;
import tz.co.tcbbank.agencybanking.model.Attachment;
import tz.co.tcbbank.agencybanking.model.KycReq;

public class PreviewKycFragment extends Fragment {
    /**
     * Filled only in onCreate. Any field not set there keeps KycReq's preset, so the ID type shown
     * is always the preset one.
     */
    private final KycReq req = new KycReq();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments()!=null && getArguments().getString("fromDb")!=null){
            // The argument is split on commas into lookup keys in the order first name, last name,
            // email. For example, "A,B" gives {"A","B"}, and a fourth part or any later part is
            // ignored.
            String str[] = getArguments().getString("fromDb").split(",");
            CustomerDataDbHelper helper = new CustomerDataDbHelper(requireContext());
            SQLiteDatabase db = helper.getReadableDatabase();
            // Every column read in the loop below must be listed here, because getColumnIndex only
            // finds columns that are part of the cursor's projection.
            String[] columns = new String[]{
                    "_id",
                    "accountType",
                    "title",
                    "birthArea",
                    "birthRegion",
                    "birthDistrict",
                    "chequeNumber",
                    "dob",
                    "dpImg",
                    "dpPath",
                    "phoneNumber",
                    "emailAddress",
                    "employmentStatus",
                    "occupation",
                    "marital",
                    "incomeSource",
                    "gender",
                    "firstName",
                    "middleName",
                    "lastName",
                    "nationality",
                    "otherPhoneNumber",
                    "idImg",
                    "idPath",
                    "residenceArea",
                    "residenceDistrict",
                    "residenceHouseNo",
                    "residenceRegion",
                    "signatureImg",
                    "signaturePath",
                    "monthlyIncome",
                    "postalAddress"
            };
            String query = "";
            String[] param;
            // The number of parts picks the filter. One part matches firstName only, two parts add
            // lastName, and three or more add emailAddress. Values go in as ? parameters, so
            // quotes inside a name are bound as data and not parsed as SQL.
            if (str.length<2) {
                param = new String[]{
                        str[0]
                };
                query = "firstName = ? ";
            }else if(str.length<3){
                param = new String[]{
                        str[0],
                        str[1]
                };
                query = "firstName = ? AND lastName = ? ";
            }else{
                param = new String[]{
                        str[0],
                        str[1],
                        str[2]
                };
                query = "firstName = ? AND lastName = ? AND emailAddress = ? ";
            }
            try {
            // No ORDER BY is given, so the order of matching rows is unspecified. Each row
            // overwrites the same req, so when several rows match, the last row read supplies the
            // scalar fields.
            Cursor c = db.query("customer",columns,query,param,null,null,null);
            try {
            // An empty result makes moveToNext return false at once, which leaves req with its
            // presets.
            while(c.moveToNext()){
                String title = c.getString(c.getColumnIndex("title"));
                String birthArea = c.getString(c.getColumnIndex("birthArea"));
                String birthRegion = c.getString(c.getColumnIndex("birthRegion"));
                String birthDistrict = c.getString(c.getColumnIndex("birthDistrict"));
                String chqNumber = c.getString(c.getColumnIndex("chequeNumber"));
                String dob = c.getString(c.getColumnIndex("dob"));
                String dpImg = c.getString(c.getColumnIndex("dpImg"));
                String phoneNumber = c.getString(c.getColumnIndex("phoneNumber"));
                String emailAddress = c.getString(c.getColumnIndex("emailAddress"));
                String employmentStatus = c.getString(c.getColumnIndex("employmentStatus"));
                String occupation = c.getString(c.getColumnIndex("occupation"));
                String marital = c.getString(c.getColumnIndex("marital"));
                String incomeSource = c.getString(c.getColumnIndex("incomeSource"));
                String gender = c.getString(c.getColumnIndex("gender"));
                String firstName = c.getString(c.getColumnIndex("firstName"));
                String middleName = c.getString(c.getColumnIndex("middleName"));
                String lastName = c.getString(c.getColumnIndex("lastName"));
                String nationality = c.getString(c.getColumnIndex("nationality"));
                String otherPhoneNumber = c.getString(c.getColumnIndex("otherPhoneNumber"));
                String idPath = c.getString(c.getColumnIndex("idPath"));
                String residenceArea = c.getString(c.getColumnIndex("residenceArea"));
                String residenceDistrict = c.getString(c.getColumnIndex("residenceDistrict"));
                String residenceHouseNo = c.getString(c.getColumnIndex("residenceHouseNo"));
                String residenceRegion = c.getString(c.getColumnIndex("residenceRegion"));
                String signaturePath = c.getString(c.getColumnIndex("signaturePath"));
                String monthlyIncome = c.getString(c.getColumnIndex("monthlyIncome"));
                String postalAddress = c.getString(c.getColumnIndex("postalAddress"));
                req.setTitle(title);
                req.setBirthDistrict(birthDistrict);
                req.setBirthRegion(birthRegion);
                // The birthArea column feeds KycReq's birthPlace field, which the view later shows
                // as the birth area.
                req.setBirthPlace(birthArea);
                req.setChequeNumber(chqNumber);
                req.setDob(dob);
                req.setPhoneNumber(phoneNumber);
                req.setEmailAddress(emailAddress);
                req.setEmploymentStatus(employmentStatus);
                req.setOccupation(occupation);
                req.setMaritalStatus(marital);
                req.setIncomeSource(incomeSource);
                req.setGender(gender);
                req.setFirstName(firstName);
                req.setMiddleName(middleName);
                req.setLastName(lastName);
                req.setNationality(nationality);
                req.setOtherPhoneNumber(otherPhoneNumber);
                // The dpImg column becomes the photo. onCreateView may decode it as Base64 or load
                // it as a path.
                req.setPhoto(dpImg);
                // Each row with a non-empty idPath appends one attachment that holds the path as
                // its file content. Several matching rows therefore add several attachments, and
                // the view shows only the last one.
                if(!idPath.isEmpty()){
                    Attachment attachment = new Attachment();
                    attachment.setFileContent(idPath);
                    req.addAttachment(attachment);
                }
                // The signature path is stored as is and later loaded by Glide as a file path or
                // URL.
                req.setSignature(signaturePath);
                req.setMonthlyIncome(monthlyIncome);
                req.setPostalAddress(postalAddress);
                req.setResidenceArea(residenceArea);
                req.setResidenceDistrict(residenceDistrict);
                // This also overwrites req's city with the residence region.
                req.setResidenceRegion(residenceRegion);
                req.setResidenceHouseNo(residenceHouseNo);
            }
            } finally {
                // The cursor is closed even when a column read throws, before the helper is closed
                // in the outer finally.
                c.close();
            }
            } finally {
                // Closing the helper also closes the database opened by getReadableDatabase, after
                // the cursor is already closed.
                helper.close();
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_preview_kyc, container, false);
        ImageView image = view.findViewById(R.id.profile_image);
        TextView topTitle = view.findViewById(R.id.account_type);
        TextView customerTitle = view.findViewById(R.id.customer_title);
        TextView fullName = view.findViewById(R.id.full_name);
        TextView emailAdd = view.findViewById(R.id.email_address);
        TextView gender = view.findViewById(R.id.gender);
        TextView phoneNo = view.findViewById(R.id.phone_no);
        TextView marriageStatus = view.findViewById(R.id.marriage_status);
        TextView nationality = view.findViewById(R.id.nationality);
        TextView birthRegion = view.findViewById(R.id.birth_region);
        TextView birthDistrict = view.findViewById(R.id.birth_district);
        TextView birthWard = view.findViewById(R.id.birth_ward);
        TextView birthArea = view.findViewById(R.id.birth_area);
        TextView dob = view.findViewById(R.id.dob);
        TextView residenceRegion = view.findViewById(R.id.residence_region);
        TextView residenceDistrict = view.findViewById(R.id.residence_district);
        TextView residenceWard = view.findViewById(R.id.residence_ward);
        TextView residenceArea = view.findViewById(R.id.residence_area);
        TextView houseNo = view.findViewById(R.id.house_no);
        TextView postalAddress = view.findViewById(R.id.postal_address);
        TextView employmentStatus = view.findViewById(R.id.employment_status);
        TextView employer = view.findViewById(R.id.employer);
        TextView occupation = view.findViewById(R.id.occupation);
        TextView incomeSource = view.findViewById(R.id.income_source);
        TextView monthlyIncome = view.findViewById(R.id.monthly_income);
        TextView chqNo = view.findViewById(R.id.cheque_number);
        TextView idType = view.findViewById(R.id.id_type);
        ImageView idImage = view.findViewById(R.id.id_image);
        ImageView signatureImage = view.findViewById(R.id.signature_image);

        // The header is a fixed string and is not read from req or the database.
        topTitle.setText("Quick Account (TZS)");
        customerTitle.setText(req.getTitle());
        // String.format writes a null name part as the text "null". For example, with no middle
        // name the result is "A null B".
        fullName.setText(String.format("%s %s %s", req.getFirstName(),req.getMiddleName(),req.getLastName()));
        emailAdd.setText(req.getEmailAddress());
        gender.setText(req.getGender());
        phoneNo.setText(req.getPhoneNumber());
        marriageStatus.setText(req.getMaritalStatus());
        nationality.setText(req.getNationality());
        birthRegion.setText(req.getBirthRegion());
        birthDistrict.setText(req.getBirthDistrict());
        // Birth ward, residence ward and employer are never read from the database in onCreate, so
        // these stay unset.
        birthWard.setText(req.getBirthWard());
        birthArea.setText(req.getBirthPlace());
        dob.setText(req.getDob());
        residenceRegion.setText(req.getResidenceRegion());
        residenceDistrict.setText(req.getResidenceDistrict());
        residenceWard.setText(req.getResidenceWard());
        residenceArea.setText(req.getResidenceArea());
        houseNo.setText(req.getResidenceHouseNo());
        postalAddress.setText(req.getPostalAddress());
        employmentStatus.setText(req.getEmploymentStatus());
        employer.setText(req.getEmployer());
        occupation.setText(req.getOccupation());
        incomeSource.setText(req.getIncomeSource());
        monthlyIncome.setText(req.getMonthlyIncome());
        chqNo.setText(req.getChequeNumber());
        // Always the KycReq preset, because onCreate never sets the ID type.
        idType.setText(req.getIdType());
        if (req.getPhoto()!=null && !req.getPhoto().isEmpty()){
            // Matches only whole strings made of the Base64 alphabet in 4-character groups, with
            // optional "=" or "==" padding, once the line breaks of Base64.DEFAULT are removed. Any
            // such string, even a short plain word whose length is a multiple of 4, is decoded as
            // image bytes. A path containing "." never matches and goes to the else branch.
            Pattern p = Pattern.compile("^([A-Za-z0-9+/]{4})*([A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)?$");
            // Whitespace is removed only for the test. The original string, line breaks included,
            // is what gets decoded.
            if(p.matcher(req.getPhoto().replaceAll("\\s", "")).find()){
                byte[] imageBytes = Base64.decode(req.getPhoto(),Base64.DEFAULT);
                // decodeByteArray returns null when the bytes are not a decodable image, and Glide
                // then receives a null model.
                Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                // Only a decoded photo is cropped to a circle; a photo loaded from a path is shown
                // uncropped.
                Glide.with(view).load(bitmap).circleCrop().into(image);
            }else {
                // A string that fails the Base64 test is handed to Glide as a file path or URL.
                Glide.with(view).load(req.getPhoto()).into(image);
            }
        }
        // The ID image is the idPath that onCreate stored as the last attachment.
        Glide.with(view).load(req.getAttachments().isEmpty() ? null : req.getAttachments().get(req.getAttachments().size() - 1).getFileContent()).into(idImage);
        // A null signature gives Glide a null model, which clears the image view instead of
        // keeping an old image.
        Glide.with(view).load(req.getSignature()).into(signatureImage);
        return view;
    }
}
