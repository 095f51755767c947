/*
 * Runs the Connexion screen's sign-in form: onCreateView binds the fields and button, onStart sets
 * the host's titles, and a click runs signIn. signIn checks the inputs locally and then asks
 * Firebase Authentication asynchronously. Only the completion callback writes the static user
 * fields in Utils and finishes the host activity, so those fields keep their old values until a
 * sign-in succeeds.
 */
package login;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import belbezo.cuisineafricaine.R;
import belbezo.cuisineafricaine.activities.Connexion;
import belbezo.cuisineafricaine.utils.Utils;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

/**
 * Sign-in form shown by Connexion. A successful sign-in copies the user's details into Utils and
 * closes Connexion; a failed one shows the error and leaves the user signed out.
 */
public class LoginFragment extends Fragment implements View.OnClickListener {

    private EditText mailView;
    private EditText passwordView;
    private TextView errorView;
    private Button connexionButton;

    public LoginFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.login, container, false);

        mailView = rootView.findViewById(R.id.mail);
        passwordView = rootView.findViewById(R.id.password);
        errorView = rootView.findViewById(R.id.error);
        connexionButton = rootView.findViewById(R.id.connexion);

        // The font is loaded from the app assets on each view creation; if the asset file is
        // absent, createFromAsset throws and the view is not built.
        Typeface typeface = Typeface.createFromAsset(inflater.getContext().getAssets(), "fonts/opensans_extrabold.ttf");
        connexionButton.setTypeface(typeface);
        connexionButton.setOnClickListener(this);

        errorView.setVisibility(View.GONE);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The cast assumes the host is Connexion; attached to any other activity this throws
        // ClassCastException.
        Connexion activity = (Connexion) getActivity();
        activity.setActionBarTitle("Connexion");
        activity.setActionBarSubtitle("Connectez-vous à votre compte");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.connexion) {
            signIn();
        }
    }

    /**
     * An empty mail or password is refused here, before the sign-in service is called.
     */
    private void signIn() {
        // Only the mail is trimmed, so a mail made of spaces counts as empty, while a password
        // made of spaces is sent as is.
        String mail = mailView.getText().toString().trim();
        String password = passwordView.getText().toString();

        // Hides the message from an earlier attempt so that a stale error does not stay visible
        // while the new request runs.
        errorView.setVisibility(View.GONE);
        if (mail.isEmpty() || password.isEmpty()) {
            showError("Adresse mail ou mot de passe incorrect");
            return;
        }

        FirebaseAuth.getInstance().signInWithEmailAndPassword(mail, password)
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        // The user fields are written only on success, and the display name is
                        // whatever the account holds, which may be null.
                        FirebaseUser user = task.getResult().getUser();
                        Utils.USER_NAME = user.getDisplayName();
                        Utils.USER_MAIL = user.getEmail();
                        Utils.USER_ID = user.getUid();

                        Toast.makeText(getActivity(), "Connexion réussie", Toast.LENGTH_SHORT).show();
                        // The fields above are set before finishing, so any screen that resumes
                        // next already sees the signed-in user.
                        getActivity().finish();
                    } else {
                        // Any failure reason, network or credentials, shows the same text as the
                        // empty-input check.
                        showError("Adresse mail ou mot de passe incorrect");
                    }
                });
    }

    private void showError(String message) {
        errorView.setText(message);
        errorView.setVisibility(View.VISIBLE);
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
