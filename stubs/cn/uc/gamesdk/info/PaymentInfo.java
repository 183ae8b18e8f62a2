// Stand-in for the UC game SDK, a sign-in and payment service that no registry serves.
package cn.uc.gamesdk.info;

public class PaymentInfo {
    private String customInfo;
    private boolean allowContinuousPay;
    private float amount;

    public void setCustomInfo(String customInfo) { this.customInfo = customInfo; }
    public void setAllowContinuousPay(boolean allow) { this.allowContinuousPay = allow; }
    public void setAmount(float amount) { this.amount = amount; }
    public String getCustomInfo() { return customInfo; }
    public float getAmount() { return amount; }
}
