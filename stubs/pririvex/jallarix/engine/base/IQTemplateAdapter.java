// Stand-in for the camera-effect engine (not served): the app maps template ids to template files.
package jallarix.engine.base;

public interface IQTemplateAdapter {
    String getTemplateFile(long templateId);

    String getTemplateExternalFile(long templateId, int clipIdx, int indexInGroup);

    long getTemplateID(String ttidHexStr);
}
