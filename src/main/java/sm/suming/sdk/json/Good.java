/*
 * Describes what is paid for, read from the upload reply by Gson. Only username and taskName can
 * be set afterwards.
 */
package sm.suming.sdk.json;

/** What is paid for; price is in fen. */
public class Good {
    /**
     * In fen: 990 is 9.90 yuan, as UploadedWorkFragment divides by 100.
     */
    private int price;
    private String pid;
    private String clientId;
    private String username;
    private String taskName;
    private String upload_no;
    private boolean cailing;

    public int getGoodPrice() {
        return price;
    }

    public String getPid() {
        return pid;
    }

    public String getClientId() {
        return clientId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getUpload_no() {
        return upload_no;
    }

    public boolean isCailing() {
        return cailing;
    }
}
