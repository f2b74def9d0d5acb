package com.brasanix.android.constants;

/**
 * @category 分享接口常量类
 */


public interface MCShareBrasaNixApiConstant {

    /**
     * 图片服务地址
     */
    String API_WEB_IMG_SITE = "http://img.sdkvendor.example/";

    /**
     * 接口服务地址
     */
    String API_WEB_SNS_SITE = "http://sdk.sdkvendor.example/";

    /**
     * JSON校验类型
     */
    String GZIP = "gzip";

    /**
     * JSON校验的md5值
     */
    String MARK = "mark";

    /**
     * 响应代码
     */
    String RS = "rs";

    /**
     * id
     */
    String ID = "id";

    /**
     * 所有id
     */
    String IDS = "ids";

    /**
     * 上传的图片
     */
    String PIC_PATH = "picPath";

    /**
     * 用户消息列表
     */
    String LIST = "list";

    /**
     * 系统消息类型
     */
    String SYS_MSG_TYPE = "type";


    /**
     * 访问令牌
     */
    String ACCESS_TOKEN = "accessToken";

    /**
     * 访问密钥
     */
    String ACCESS_SECRET = "accessSecret";

    /**
     * 访问地址
     */
    String ACCESS_URL = "accessUrl";

    /**
     * 应用包名
     */
    String PACKAGE_NAME = "packageName";

    /**
     * 内容
     */
    String CONTENT = "content";

    /**
     * 用户ID
     */
    String USER_ID = "userId";

    /**
     * 应用名称
     */
    String APP_NAME = "name";

    /**
     * APP KEY
     */
    String APP_KEY = "appKey";

    /**
     * APP SECRET
     */
    String APP_SECRET = "appSecret";

    String REQUEST_URL = "requestUrl";
                
    String PLAT_TYPE = "platType";	
   
    String IMEI = "imei";
    		
    String RS_SUCC = "rs_succ";
        
    /**
     * 未绑定的平台
     */
    String RS_NON_BIND_SITE = "nonBindSite";
       
    String RS_NETWORK_UNAVAILABLE = "network_unavailable";
  
    String RS_EMAIL_EXIST = "emailExist";
       
    String RS_MSG_BLOCK = "msgBlock";
       
    String RS_BLOCK_ITSELF = "blockItself"; 
      
    String RS_BLOCK_NON_USER = "blockNonUser";
      
    String RS_NICK_NAME_EXIST = "nickNameExist"; 
      
    // 登录失败
    String RS_LOGIN_FAIL = "loginFail"; 
          
    // 禁止发布
    String RS_PROHIBIT_PUBLISH = "prohibitPublish"; 

    // 失败原因
    String RS_REASON = "reason";
       
    /**
     * Holds a readable sentence rather than a short code word like the other RS_ values.
     */
    String RS_FAIL = "Connection fail, pls try again.";
       
    String BASE_URL = "baseUrl";

    String AUTHORIZE_URL = "authorizeUrl";

    String OAUTH_VERSION = "oauth";
    
    /**
     * 是否绑定
     */
    String IS_BIND = "bind";

    /**
     * Only this interface defines IS_JSON. The other keys here repeat MCLibBrasaNixApiConstant with
     * identical values, so changing one key's value means changing it in both interfaces to keep
     * them naming the same field.
     */
    String IS_JSON = "isJson";
    
    String IS_CANCEL_SYNC = "isCancel";
   

}
