/*
 * Builds show parameters that open forms and lists in a new main tab in view status. The overloads
 * taking newPageFlag share one piece of state, the current session: under the key parent page id
 * plus flag they store the id of the page they opened. On a later call, if that page's view still
 * exists, the stored parameter is returned instead of a new one, so one flag maps to at most one
 * live tab per parent page.
 */
package kd.hdtc.hrcc.formplugin.web.utils;

import kd.bos.base.BaseShowParameter;
import kd.bos.bill.OperationStatus;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.ShowType;
import kd.bos.list.ListShowParameter;
import kd.bos.mvc.SessionManager;
import kd.hdtc.hrdbs.common.util.StringUtils;

public class PageParameterUtils {

    /**
     * dataPkId is optional; when it is null the parameter carries no primary key. formView must
     * not be null, because its page id becomes the parent.
     */
    public static BaseShowParameter getShowMainNewParameter(IFormView formView, Object dataPkId, String formId) {
        BaseShowParameter baseShowParameter = new BaseShowParameter();
        baseShowParameter.setFormId(formId);
        if (dataPkId != null) {
            baseShowParameter.setPkId(dataPkId);
        }
        baseShowParameter.getOpenStyle().setShowType(ShowType.MainNewTabPage);
        baseShowParameter.setParentPageId(formView.getPageId());
        baseShowParameter.setStatus(OperationStatus.VIEW);
        return baseShowParameter;
    }

    public static BaseShowParameter getShowMainNewParameter(IFormView formView, Object dataPkId, String formId, Object newPageFlag) {
        // The session key joins the page id and the flag as text, e.g. page "p1" with flag 7 gives
        // "p17".
        String pageId = SessionManager.getCurrent().get(formView.getPageId() + newPageFlag);
        BaseShowParameter baseShowParameter;
        if (!StringUtils.isEmpty(pageId) && SessionManager.getCurrent().getView(pageId) != null) {
            // When the stored page is reused, dataPkId and formId are ignored, and the stored
            // parameter must be a BaseShowParameter or the cast fails.
            baseShowParameter = (BaseShowParameter)SessionManager.getCurrent().getFormShowParameter(pageId);
        } else {
            baseShowParameter = getShowMainNewParameter(formView, dataPkId, formId);
            SessionManager.getCurrent().put(formView.getPageId() + newPageFlag, baseShowParameter.getPageId());
        }

        // The tab show type is set again on both paths, so a reused parameter also opens as a main
        // new tab.
        baseShowParameter.getOpenStyle().setShowType(ShowType.MainNewTabPage);
        return baseShowParameter;
    }

    /**
     * The new parameter is built before the session lookup and is discarded when a live page is
     * found; otherwise its page id is recorded under parentPageId plus the flag.
     */
    public static FormShowParameter getSinglePageByShowParameter(String parentPageId, String formId, Object newPageFlag) {
        String pageId = SessionManager.getCurrent().get(parentPageId + newPageFlag);
        FormShowParameter formShowParameter = new FormShowParameter();
        formShowParameter.setFormId(formId);
        formShowParameter.getOpenStyle().setShowType(ShowType.MainNewTabPage);
        formShowParameter.setParentPageId(parentPageId);
        formShowParameter.setStatus(OperationStatus.VIEW);
        if (!StringUtils.isEmpty(pageId) && SessionManager.getCurrent().getView(pageId) != null) {
            formShowParameter = SessionManager.getCurrent().getFormShowParameter(pageId);
        } else {
            SessionManager.getCurrent().put(parentPageId + newPageFlag, formShowParameter.getPageId());
        }

        formShowParameter.getOpenStyle().setShowType(ShowType.MainNewTabPage);
        return formShowParameter;
    }

    /**
     * When listTemplateId is null or empty, the generic "bos_list" template is used. formId is the
     * bill shown in that list, not the list form.
     */
    public static ListShowParameter getShowNewListParameter(IFormView formView, String listTemplateId, String formId) {
        ListShowParameter listShowParameter = new ListShowParameter();
        String templateId = "bos_list";
        if (StringUtils.isNotEmpty(listTemplateId)) {
            templateId = listTemplateId;
        }

        listShowParameter.setFormId(templateId);
        listShowParameter.setBillFormId(formId);
        listShowParameter.getOpenStyle().setShowType(ShowType.MainNewTabPage);
        listShowParameter.setParentPageId(formView.getPageId());
        listShowParameter.setStatus(OperationStatus.VIEW);
        return listShowParameter;
    }
}
