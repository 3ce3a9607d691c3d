/*
 * Collects a signature for a cart's contract, uploads it, and finishes with RESULT_OK when the
 * upload succeeds. The cart package arrives encoded in the intent from createIntent, or in saved
 * state, and it must carry a catalog package with a contract template. Submitting from the menu
 * first checks that a signature exists, then hides the submit item, shows progress, and captures
 * and uploads the signature on a background thread. The success callback returns to the UI thread
 * to finish, and the failure callback clears the signature, then restores the submit item and
 * shows an error.
 */
package com.weldaza.fma.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.android.volley.VolleyError;
import com.weldaza.fma.Application;
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedIdentityUserId;
import com.weldaza.fma.util.DialogHelper;
import com.weldaza.gethotyoga.R;
import com.google.android.material.snackbar.Snackbar;
import com.mindbodyonline.android.api.sales.model.MBApiErrorResponse;
import com.mindbodyonline.android.api.sales.model.pos.packages.CartPackage;
import com.mindbodyonline.android.views.BitmapUtils;
import com.mindbodyonline.domain.apiModels.ErrorCodeResponse;

import api.CartApi;
import encoding.StringEncoding;

import errors.ErrorResponseParser;

import org.koin.java.KoinJavaComponent;

import json.JsonHelper;

public class ContractSignatureActivity extends SignatureEntryActivity {
    private CartPackage cartPackage;
    private DialogHelper dialogHelper;
    /**
     * Resolved eagerly through Koin when the activity is constructed. Its invoke().getValue()
     * supplies the user id for the upload.
     */
    GetSelectedIdentityUserId selectedUserIdInteractor = KoinJavaComponent.get(GetSelectedIdentityUserId.class);

    private static final String BUNDLE_KEY_CART_CONTRACT = "BUNDLE_KEY_CART_CONTRACT";

    public static Intent createIntent(Context context, CartPackage cart) {
        Intent intent = new Intent(context, ContractSignatureActivity.class);
        intent.putExtra(BUNDLE_KEY_CART_CONTRACT, StringEncoding.encode(JsonHelper.toJson(cart)));

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialogHelper = new DialogHelper(this);

        CartPackage item = null;

        // Saved state takes precedence over the intent extra, and either source must yield a
        // package with a catalog package and a contract template.
        if (savedInstanceState != null) {
            item = JsonHelper.fromJson(StringEncoding.decode(savedInstanceState.getString(BUNDLE_KEY_CART_CONTRACT)), CartPackage.class);
        } else if (getIntent().hasExtra(BUNDLE_KEY_CART_CONTRACT)) {
            item = JsonHelper.fromJson(StringEncoding.decode(getIntent().getStringExtra(BUNDLE_KEY_CART_CONTRACT)), CartPackage.class);
        }

        if (item == null ||
                item.getCatalogPackage() == null ||
                item.getCatalogPackage().getContractTemplate() == null) {
            throw new IllegalArgumentException("You must pass a valid cart package to the intent");
        }

        bindCartPackage(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        final boolean result = super.onCreateOptionsMenu(menu);
        // The submit item is relabelled after the superclass has built the menu, which is the
        // point where the item exists.
        getSubmitMenuItem().setTitle(getString(R.string.agree));
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item) {
            onSubmitClicked();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString(BUNDLE_KEY_CART_CONTRACT, StringEncoding.encode(JsonHelper.toJson(cartPackage)));
        super.onSaveInstanceState(outState);
    }

    private void onSubmitClicked() {
        if (!getSignatureView().hasSignature()) {
            Snackbar.make(getSignatureView(),
                    getString(R.string.required_signature),
                    Snackbar.LENGTH_LONG).show();
        } else {
            getSubmitMenuItem().setVisible(false);
            dialogHelper.showProgressDialog();
            // The view capture and the upload run on a new thread, off the main thread.
            new Thread(this::uploadSignature).start();
        }
    }

    private void uploadSignature() {
        // The signature view's parent layout is captured and compressed to bytes, and the bitmap
        // is recycled right away because only the byte array is sent.
        final Bitmap includedBitmap = BitmapUtils.captureView(getParentLayout(),
                800, getSignatureView().getBitmapConfig());

        final byte[] pngBits = BitmapUtils.toByteArray(includedBitmap, 80);
        includedBitmap.recycle();

        CartApi.uploadContractSignature(Application.getInstance().getSettingsManager().getSiteIdInt(),
                cartPackage.getId(),
                selectedUserIdInteractor.invoke().getValue(),
                pngBits,
                this::onSubmitSuccess,
                this::onSignatureUploadFailed
        );
    }

    /**
     * Switches to the UI thread before hiding the dialog and finishing.
     */
    private void onSubmitSuccess(Void dummy) {
        runOnUiThread(this::finishWithSuccess);
    }

    private void finishWithSuccess() {
        setResult(RESULT_OK);
        dialogHelper.hideProgressDialog();
        finish();
    }

    /**
     * Clears the signature and shows the hint, so the user must sign again before retrying.
     */
    private void onSignatureUploadFailed(VolleyError error) {
        getSignatureView().clearSignature();
        getSignHereHint().setVisibility(View.VISIBLE);
        runOnUiThread(() -> onSubmitError(error));
    }

    /**
     * Restores the submit item. An ErrorCodeResponse message is preferred over the API error
     * detail. If neither can be parsed, only the progress dialog is hidden and no message is
     * shown.
     */
    private void onSubmitError(VolleyError error) {
        dialogHelper.hideProgressDialog();
        getSubmitMenuItem().setVisible(true);

        if (error.getMessage() != null) {
            dialogHelper.showErrorMessage(error.getMessage(),
                    error.getCause());
        } else if (error.networkResponse != null) {
            ErrorCodeResponse errorMBOResponse = ErrorResponseParser.parseErrorCodeResponse(error);
            MBApiErrorResponse errorResponse = ErrorResponseParser.parseApiErrorResponse(error);

            if (errorMBOResponse != null) {
                dialogHelper.showErrorMessage(errorMBOResponse.Message,
                        error.fillInStackTrace());
            } else if (errorResponse != null) {
                dialogHelper.showErrorMessage(errorResponse.getDetail(), error.fillInStackTrace());
            }
        } else {
            dialogHelper.showGenericError(error.fillInStackTrace());
        }
    }

    /**
     * The stored package is the one sent on upload and written to saved state.
     */
    public void bindCartPackage(CartPackage pkg) {
        cartPackage = pkg;
        setHeaderText(getString(R.string.contract_signature_header));
    }
}
