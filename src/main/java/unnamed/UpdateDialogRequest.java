/*
 * Builds a PUT request for one chat dialog. After the parent's L sets its parameters, each rule
 * from the builder is merged into them. p passes chat, Dialog and the dialog id to f.
 */
package unnamed;

import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.core.rest.RestRequest;

public class UpdateDialogRequest extends DialogTask {
    private final DialogRequestBuilder rules;

    public UpdateDialogRequest(QBChatDialog dialog, DialogRequestBuilder rules) {
        super(dialog);
        this.rules = rules;
    }

    @Override
    public void J(RestRequest method) {
        method.setMethod(HttpMethod.PUT);
    }

    @Override
    public void L(RestRequest method) {
        super.L(method);
        if (rules != null) {
            for (RequestRule qbRule : rules.getRules()) {
                // Every rule in the builder must be a DialogUpdateRule, or this cast throws
                // ClassCastException.
                DialogUpdateRule rule = (DialogUpdateRule)qbRule;
                String paramName = rule.getParamName();
                String paramValue = rule.getParamValue();
                Object currentParamValue = method.getParameters().get(paramName);
                // A value already present is extended with a comma, so existing "a" plus rule
                // value "b" becomes "a,b" and repeated rules for one name accumulate.
                if (currentParamValue != null) {
                    method.getParameters().put(paramName, currentParamValue + "," + paramValue);
                } else {
                    method.getParameters().put(paramName, paramValue);
                }
            }
        }
    }

    @Override
    public String p() {
        return f("chat", "Dialog", dialog.getDialogId());
    }
}
