// Stand-in for the UC game SDK, a sign-in and payment service that no registry serves.
package cn.uc.gamesdk.info;

public class GameParamInfo {
    private int cpId, gameId, serverId;

    public void setCpId(int cpId) { this.cpId = cpId; }
    public void setGameId(int gameId) { this.gameId = gameId; }
    public void setServerId(int serverId) { this.serverId = serverId; }
    public int getCpId() { return cpId; }
    public int getGameId() { return gameId; }
}
