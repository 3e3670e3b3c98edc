/*
 * Groups three MusicPage blocks and one UserPage block in one object. The accessors only store and
 * return references, so a block stays null until its setter is called.
 */
package model2;

public class HomeData {
    private MusicPage ring;
    private MusicPage recommend;
    private MusicPage music;
    private UserPage usersModel;

    public MusicPage getMusic() {
        return music;
    }

    public MusicPage getRecommend() {
        return recommend;
    }

    public MusicPage getRing() {
        return ring;
    }

    public UserPage getUsersModel() {
        return usersModel;
    }

    public void setMusic(MusicPage music) {
        this.music = music;
    }

    public void setRecommend(MusicPage recommend) {
        this.recommend = recommend;
    }

    public void setRing(MusicPage ring) {
        this.ring = ring;
    }

    public void setUsersModel(UserPage usersModel) {
        this.usersModel = usersModel;
    }
}
