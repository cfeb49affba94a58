/*
 * Holds the integer result codes that responses and local checks are compared against, sorted by
 * block comments into ranges such as 1004–1060 for conferences, 3001–3020 for input checks,
 * 7029–7040 for login and 9021–9119 for account settings. Every member is a public static final
 * int, so each is a compile-time constant usable as a switch case label. Values are not unique
 * across blocks: 1018 names two constants, 3001 and 3002 sit in both the UCC local and e-mail
 * blocks, and 1 and 3 each name several file-transfer constants. Such pairs cannot share one
 * switch, and a code's meaning depends on which call produced it.
 */
package com.example.art_android.base.common;

/**
 * 
 * 错误码定义
 * 
 */
public final class ErrorCodeConstants {
	/*--------------搜索错误码定义 从5000开始----------*/
	/**
	 * 用户信息已经在更新中
	 */
	public final static int RESULT_CONTACTER_UPDATING = 5001;
	/** 搜索该账号失败，不存在该账号 */
	public final static int RESULT_CONTACTER_NO_THE_CONTACTER = 5002;
	/** 没有相关联系人的详细信息 */
	public final static int RESULT_CONTACTER_NO_CONTACTER_DETAIL = 5003;
	/*--------------API公共错误码定义 从6000开始----------*/
	/** 查询失败 */
	public static final int ERROR_COUNTFAILED = 6007;
	/** 用户信息不存在 */
	public static final int USER_NOT_EXIST= 6004;
	/*-----------UCC登录的错误码定义 从1001开始--------------*/
	/**密码已过期，需修改密码*/
	public static final int UCC_LOGIN_PWD_EXPIRED = 1001;
	/**密码复杂度不符合要求*/
	public static final int UCC_LOGIN_PWD_COMPLEX_ERROR = 1002;
	/**覆盖登录时，账户被禁用*/
	public static final int UCC_LOGIN_ACCOUNT_DISABLE = 1003;
	
	/*-----------UCC本地响应的错误码定义 从3001开始--------------*/
	/** UCC连接DB失败 */
	public static final int UCC_CONNECT_DB_ERROR = 3001;
	/** 密码设置不符合密码复杂度校验 */
	public static final int UCC_PWDMODIFY_COMPLEX_ERROR = 3002;
	
	/*-----------数据库返回的错误码定义 从10101开始--------------*/
	/**session超时 */
	public static final int UCC_LOGIN_SESSION_TIMEOUT = 10101;
	/**密码重置失败*/
	public static final int UCC_PWDMODIFY_FAILURE = 10109;
	/** 密码校验失败 */
	public static final int UCC_PWDMODIFY_OLDPWD_ERROR = 10110;
    /**新密码不能与旧密码相同*/
	public static final int UCC_PWDMODIFY_NOTSAMEASOLD_ERROR = 10126;
	/** 新密码不能与登陆账号相同 */
	public static final int UCC_PWDMODIFY_NOTSAMEAS_NOLD_ERROR = 10130;
	/**登陆密码错误*/
	public static final int UCC_LOGIN_PWD_ERROR = 10128;
	/** 登陆账号格式错误 */
	public static final int UCC_LOGIN_ACCOUNT_PATTERN_ERROR = 10135;
	/** 登陆账号不存在 */
	public static final int UCC_LOGIN_LOOKUP_FAILURE = 10136;
	/** 登陆表单的参数未填写完整 */
	public static final int UCC_LOGIN_PARAM_EMPTY = 10134;
	/** 忘记密码时，账号不存在或密码错误 */
	public static final int UCC_FORGOTPWD_ACCOUNT_ERROR = 10127;
	/** 忘记密码时，验证码输入错误 */
	public static final int UCC_FORGOTPWD_CODEINPUT_ERROR = 10427;
	/** 忘记密码时，验证码发送失败 */
	public static final int UCC_FORGOTPWD_CODESEND_ERROR = 10426;
	/** 密码修改失败 */
	public static final int UCC_PWDMODIFY_ERROR = 10428;
	/**添加、删除或更新联系人失败,联系人已存在*/
    public final static int UCC_CONTACTERADD_ALREADY_EXIST = 10509;
	
	/*-----------UCC服务器交互的错误码定义 从2001开始--------------*/
	/** UCC连接UMS错误 */
	public static final int UCC_CONNECT_UMS_ERROR = 2001;
	
	/*-----------ums返回的错误码定义--------------*/
	/** ums返回密码不一致 */
	public final static int RESULT_PASSWORD_INVALID = 2021;
	
	/*--------------转播错误码定义从4000开始----------*/
	/** 监控超时 */
	public final static int ERROR_MONITOROUTTIME = 4001;
	/** PSTN（电话通道）的异常处理 */
	public final static int ERROR_PSTNDISCONNECT = 4002;
	/** 转播出现异常 */
	public final static int CONFERENCE_FORWARD_ERROR = 4051;
	
	
	/*--------------会议错误码定义从8000开始----------*/
	public static final int MONITOR_CONF_JNIJOIN_ERROR = 8001;
	
	/**
	 * Unlike its neighbours this code carries no description; it belongs to the 8000-range
	 * conference block. CONFERENCE_PWD_ERROR (1028) in the 1004–1060 conference block is a
	 * different number, so a check against 8014 never matches a 1028 response or the reverse, and
	 * a handler that must react to both has to test both values. This block is listed out of
	 * numeric order (8001, 8014, 8051, 8023, 8052, 8040), so check every entry for a free number
	 * before adding one.
	 */
	public static final int ERROR_PWDERROR = 8014;
	/** 会议室满了，有人在其中 */
	public static final int ERROR_MEETERNUMOUT = 8051;
	/** 主动开启监控出错 */
	public static final int MONITOR_CONTACTSERVICEFAILED = 8023;
	/** 请求连接服务器失败 */
	public static final int ERROR_CONNECTSERVICEASKING = 8052;
	/** 会议已锁定 */
	public static final int ERROR_MEETLOCKED = 8040;
	
	/*--------------登录部分的错误码定义----------*/
	/** 登陆的服务器出现错误 */
	public final static int ERROR_LOGIN_FAILED = 7037;
	/** 登录时获取用户信息失败*/
	public final static int LOGIN_GET_USERINFO_FAILURE = 1101;
	
	/*--------------创建会议相关错误码，从1001开始----------------------*/
	/**创建会议时，与其它会议有冲突*/
	public static final int CONFERENCE_CONFLICT_WITH_OTHER_MEETING = 1004;
	/**创建会议时，参会人数大于200人*/
	public static final int CONFERENCE_MEMBERS_GT_200 = 1016;
	/**参会成员FT或监控帐号，未绑定集团ID，不能创建会议*/
	public static final int CONFERENCE_ACCOUNT_NOT_BINDING = 1006;
	/**参会成员FT或监控帐号，与其所属集团不匹配*/
	public static final int CONFERENCE_ACCOUNT_NOTMATCH_CONFID = 1026;
	/**获取会议自定义码动态码间隔时间失败*/
	public static final int CONFERENCE_CUSTOMCODE_GET_FAILURE = 1008;
	/**服务器连接失败*/
	public static final int CONFERENCE_SERVER_CONNECT_FAILURE = 1007;
	/**会议记录不存在*/
	public static final int CONFERENCE_RECORD_NOT_EXIST = 1015;
	/**会议已结束*/
	public static final int CONFERENCE_ALREADY_ENDED = 1020;
	/**创建会议绑定日程失败*/
	public static final int CALENDAR_OPERATE_FAILURE = 1018;
	/**创建会议信息失败*/
	public static final int CONFERENCE_CREATE_FAILURE = 1018;
	/**创建会议时，日程时间小于当前时间*/
	public static final int CONFREENCE_TIME_NOT_GT_CURRENTTIME = 1017;
	/**会议未开始*/
	public static final int CONFREENCE_NOT_START = 1012;
	/**会议已过期*/
	public static final int CONFREENCE_OUT_DATE = 1014;
	/**参会成员FT帐号，是否已处于某台主会场上*/
	public static final int CONFERENCE_GRANT_RELATIONSHIP_EXIST = 1053;
	/**参会成员FT帐号，是否与此监控帐号有监控上下级关系*/
	public static final int CONFERENCE_GRANT_RELATIONSHIP_NOTEXIST = 1060;
	/**参会成员FT帐号，是否已经在会议中*/
	public static final int CONFERENCE_IN_MEETING = 1055;
	/**参会成员FT帐号，是否已经在会议中*/
	public static final int CONFERENCE_MEMBER_IN_MEETING = 1046;
	/**主持人，是否在会议中*/
	public static final int CONFERENCE_HOSTER_IN_MEETING = 1045;
	/**会议创建时间（至开始时间）小于0或大于45分钟*/
	public static final int CONFERENCE_START_OVER_45MIN = 1044;
	/**会议持续时长超过24小时*/
	public static final int CONFERENCE_DURATION_GT_24HOUR = 1033;
	/**距会议开始时间超过30分钟*/
	public static final int CONFERENCE_BEFORESTART_GT_30MIN = 1032;
	/** 会议取消失败 */
	public static final int CONFERENCE_CANCEL_FAILURE = 1021;
	/** 会议已取消 */
	public static final int CONFERENCE_ALREADY_CANCELED = 1023;
	/** 与会人员使用的帐号，已经加入了本会议 */
	public static final int CONFERENCE_MEMBER_ALREADY_JOIN = 1025;
	/** 与会已开始 */
	public static final int CONFREENCE_IN_PROGRESS = 1013;
	/** 加入的与会人员帐号，已经加入了其它FT会议 */
	public static final int CONFERENCE_ACCOUNT_ALREADY_IN_USE = 1031;
	/**  与会已满员	 */
	public static final int CONFERENCE_MEMBERS_FULL = 1029;
	/**  与会已锁定	 */
	public static final int CONFERENCE_ALREADY_LOCKED = 1048;
	/**  组会议密码错误 */
	public static final int CONFERENCE_PWD_ERROR = 1028;
	/**  与会未召开	 */
	public static final int CONFERENCE_JOIN_NOT_START= 1030;
	/**  与会不允许		 */
	public static final int CONFERENCE_NOT_ALLOW_JOIN= 1036;
	/**  与会不存在	 */
	public static final int CONFERENCE_NOT_EXIST= 1010;
	/**  加入者在会中 */
	public static final int CONFERENCE_USER_IN_MEETING= 1035;
	/** 会议密码不存在 */
	public static final int CONFERENCE_PASSWORD_NOT_EXIST = 1034;
	
	/*-----------数据库错误码--------------*/
	public static final int  DATABASE_ERRORCODE = 159;
	/*-----------连接和超时化--------------*/
	/**服务器连接出错*/
	public static final int CONNECTION_SERVER_FAILURE = 30001;
	/**连接服务器超时*/
	public static final int CONNECTION_TIME_OUT = 30002;
		/**
		 * Sits under the connection and timeout heading, but 500 lies far outside that block's
		 * 30001–30002 values, and no other constant here uses 500. It is also the only value in
		 * this class between the 405 request-method code and the 1001 login codes, so a handler
		 * that groups codes by numeric range will not catch it unless it tests this value on its
		 * own.
		 */
		public static final int SUBMIT_WEIBO_NO_RIGHT = 500;
	
	/**邮箱已经激活*/
	public static final int EMAIL_HAS_ALREADY_ACTIVED = 9021;
	/**修改用户名成功*/
	public static final int MODIFY_USERNAME_SUCCESS = 9100;
	/**修改用户名失败*/
	public static final int MODIFY_USERNAME_FAILURE = 9101;
	/**修改邮箱成功*/
	public static final int MODIFY_EMAIL_SUCCESS = 9102;
	/**修改邮箱失败*/
	public static final int MODIFY_EMAIL_FAILURE = 9103;
	/**修改国家码及电话成功*/
	public static final int MODIFY_COUNTRYCODE_PHONE_SUCCESS = 9104;
	/**修改国家码及电话失败*/
	public static final int MODIFY_COUNTRYCODE_PHONE_FAILURE = 9105;
	/**添加党组织密码成功*/
	public static final int ADD_PARTY_PWD_SUCCESS = 9106;
	/**添加党组织密码失败*/
	public static final int ADD_PARTY_PWD_FAILURE = 9107;
	/**修改党组织密码成功*/
	public static final int MODIFY_PARTY_PWD_SUCCESS = 9108;
	/**修改党组织密码失败*/
	public static final int MODIFY_PARTY_PWD_FAILURE = 9109;
	/**提交意见反馈成功*/
	public static final int SUBMIT_FEEDBACK_SUCCESS = 9110;
	/**提交意见反馈失败*/
	public static final int SUBMIT_FEEDBACK_FAILURE = 9111;
	/**设置呼入提示音成功*/
	public static final int SET_CALLIN_TONE_SUCCESS = 9112;
	/**设置呼入提示音失败*/
	public static final int SET_CALLIN_TONE_FAILURE = 9113;
	/**设置呼出提示音成功*/
	public static final int SET_CALLOUT_TONE_SUCCESS = 9114;
	/**设置呼出提示音失败*/
	public static final int SET_CALLOUT_TONE_FAILURE = 9115;
	/**检查版本失败*/
	public static final int CHECK_VERSION_FAILURE = 9116;
	/**删除党组织密码成功*/
	public static final int DEL_PARTY_PWD_SUCCESS = 9117;
	/**删除党组织密码失败*/
	public static final int DEL_PARTY_PWD_FAILURE = 9118;
	/**重新绑定主持人密码失败*/
	public static final int REBIND_HOST_PWD_FAILURE = 9119;
	
	/**
	 * Starts a run of 3018–3020 that, together with the RESULT_* checks 3001–3017 declared below,
	 * covers 3001–3020 without gaps, so the next free number in this series is 3021. The low end
	 * overlaps the UCC local block: 3001 is both UCC_CONNECT_DB_ERROR and RESULT_EMAIL_NULL, and
	 * 3002 is both UCC_PWDMODIFY_COMPLEX_ERROR and RESULT_EMAIL_INVALID, so a handler receiving
	 * 3001 must know whether it came from e-mail validation or the UCC layer before choosing a
	 * message.
	 */
	public final static int FEEDBACK_MSG_IS_NULL = 3018;
    /** 没有填写密码 */
    public final static int RESULT_PARTY_PWD_IS_NULL = 3019;
    /**密码不能为空*/
    public final static int RESULT_PASSWORD_NULL = 3020;

	/** 错误码：操作成功 */
	public static final int RESULT_OK = 0;
	/** 错误码：操作失败 */
	public static final int RESULT_FAILURE = -1;
	
	/** 电子邮件为空 */
	public static final int RESULT_EMAIL_NULL = 3001;
	/** 电子邮件格式非法 */
	public static final int RESULT_EMAIL_INVALID = 3002;
	/** 电子邮件过长 */
	public static final int RESULT_EMAIL_TOOLONG = 3003;
	/** 电子邮件最后一个字符为“.” */
	public static final int RESULT_EMAIL_LAST_CHARS_IS_DOT = 3004;
	/** 电子邮件中“.”的使用不合法 */
	public static final int RESULT_EMAIL_NOT_TWO_DOT = 3005;
	/** 电话号码为空 */
	public static final int RESULT_PHONENUM_NULL = 3006;
	/** 电话号码国家编码非法 */
	public static final int RESULT_PHONENUM_COUNTRY_CODE_ERROR = 3007;
	/** 电话号码分机号非法 */
	public static final int RESULT_PHONENUM_EXT_NO_ERROR = 3008;
	/** 电话号码非法 */
	public static final int RESULT_PHONENUM_INVALID = 3009;
	/** 电话号码长度超限 */
	public static final int RESULT_PHONENUM_LENGTH_ERROR = 3010;
	/** 用户帐号为空 */
	public static final int RESULT_USERNAME_NULL = 3011;
	/** 用户帐号包含非法字符 */
	public static final int RESULT_USERNAME_INVALID = 3012;
	/** 用户帐号长度超限 */
	public static final int RESULT_USERNAME_LENGTH_ERROR = 3013;
	/** 会议名称为空 */
	public static final int RESULT_CONFERENCE_NAME_NULL = 3014;
	/** 会议名称包含非法字符 */
	public static final int RESULT_CONFERENCE_NAME_INVALID = 3015;
	/** 会议名称长度超限 */
	public static final int RESULT_CONFERENCE_NAME_LENGTH_ERROR = 3016;
	/** 用户住址为空 */
	public static final int RESULT_USER_RESIDENCE_IS_NULL = 3017;
	
	/** 文件传输失败 */
	public static final int FT_FAIL = 1;
	/** 文件传输等待中 */
	public static final int FT_WAIT = 2;
	/** 文件传输结束 */
	public static final int FT_FINISH = 1;
	/** 文件传输成功结束 */
	public static final int FT_SUCCEED_FINISH = 3;
	/** 操作成功 */
	public static final int FT_OK = 0;
	/** 网络会话出错 */
	public static final int FT_ERROR_NETSESSION_EXCEPTION = 3;
	/** 空间不足 */
	public static final int FT_ERROR_SPACE_NOT_ENOUGH = 5;
	/** 服务器异常 */
	public static final int FT_ERROR_SERVER_EXCEPTION = 6;
	/** 输入参数错误 */
	public static final int FT_ERROR_PARAMETER = 11;
	/** 文件传输服务未启动 */
	public static final int FT_ERROR_FS_SERVICE_NOTOPEN = 20;
	/** P2P服务未启动 */
	public static final int FT_ERROR_P2P_SERVICE_NOTOPEN = 21;
	/** 任务列表中没有指定ID的任务 */
	public static final int FT_ERROR_TASK_NOT_EXIST = 22;
	/** 没有空闲的工作线程 */
	public static final int FT_ERROR_NO_IDLE_WORK_THREAD = 23;
	/** 工作线程进入异常状态*/
	public static final int FT_ERROR_WORK_EVENT_EXCEPTION = 24;
	/** 工作线程异常*/
	public static final int FT_ERROR_WORK_THREAD_EXCEPTION = 25;
	/** 网络连接异常*/
	public static final int FT_ERROR_NETCONNECT_EXCEPTION = 33;
	/** 上传过程中中断了，可以继续上传*/
	public static final int FT_UPLOAD_INTERRUPT = 7;
	/**
	 * Shares the value 1 with FT_FAIL and FT_FINISH, while FT_OK is 0, so a returned 1 matches
	 * this constant when it comes from a P2P callback and FT_FAIL or FT_FINISH when it comes from
	 * a transfer status. The file-transfer codes also collide at 3, where FT_SUCCEED_FINISH and
	 * FT_ERROR_NETSESSION_EXCEPTION are equal. Compare a returned value only against the constants
	 * of the call that produced it; FT_FAIL and FT_P2P_CALLBACK_OK as cases of one switch do not
	 * compile.
	 */
	public static final int FT_P2P_CALLBACK_OK = 1;
	
	/**无网络错误码*/
	public static final int UCC_NONETWORK_ERRORCODE = 170;
	/**网络连接错误码*/
	public static final int UCC_NETWORK_CONNECT_ERRORCODE = 171;
	/**网络响应超时错误码*/
	public static final int UCC_RESPONSE_TIMEOUT_ERRORCODE = 172;
	/**从UMS收到的错误码错误码*/
	public static final int UCC_SERVER_RESPONSE_ERRORCODE = 173;
	/**客户端解析json错误码*/
	public static final int UCC_JSON_PARSE_ERRORCODE = 174;
	/**业务异常错误码*/
	public static final int UCC_BUSINESS_ERRORCODE = 175;
	/**本地业务异常错误码*/
	public static final int UCC_LOCAL_BUSINESS_ERRORCODE = 176;
	/**UCC的HTTP请求错误码*/
	public static final int UCC_HTTP_RESPONSE_ERROR = 178;
	/**UCC的ICALENDAR解析错误码*/
	public static final int UCC_ICALENDAR_PARSE_ERRORCODE = 179;
    /**不能保存MQ消息*/
	public static final int MESSAGE_CANNOTSAVE_ERRORCODE = 1201;
	/**MQ连接错误码错误码*/
	public static final int MQ_CONNECT_ERRORCODE = 190;
	/** 查询消息列表出错错误码 */
	public static final int UCC_QUERY_MSGLIST_ERROR = 4010;
	/** 请求方法错误 */
	public static final int UCC_REQUEST_METHOD_ERROR = 405;
	/** 求参数为空错误码 */
	public static final int PARAM_EMPTY_ERRORCODE = 101;
	/** 参数格式错误错误码 */
	public static final int PARAM_PATTERN_ERRORCODE = 102;
	/** 文件不存在错误码 */
	public static final int PARAM_FILENOTEXIST_ERRORCODE = 103;
	/** 文件夹不存在错误码 */
	public static final int PARAM_DIRNOTEXIST_ERRORCODE = 104;
	/** 数据库磁盘空间不足错误码 */
	public static final int DATABASE_NOSPACE_ERRORCODE = 151;
	/** 数据库连接错误错误码 */
	public static final int DATABASE_CONNECTION_ERRORCODE = 150;
	/** 数据库没有该列错误码 */
	public static final int DATABASE_NOCOLUMN_ERRORCODE = 152;
	/** 数据库文件访问错误错误码 */
	public static final int DATABASE_FILEACCESS_ERRORCODE = 153;
	/** 数据库约束冲突错误错误码 */
	public static final int DATABASE_CONSTRAINT_ERRORCODE = 154;
	/** 数据库锁错误错误码 */
	public static final int DATABASE_LOCKED_ERRORCODE = 155;
	/** 数据库SQL错误错误码 */
	public static final int DATABASE_SQLEXCEPTION_ERRORCODE = 156;
	/** 数据库数据指针为空错误码 */
	public static final int DATABASE_CURSOR_ERRORCODE = 157;
	/** 数据库无数据错误码 */
	public static final int DATABASE_NODATA_ERRORCODE = 158;
	/** 通用磁盘空间不足错误码 */
	public static final int DISK_NO_SPACE_ERRORCODE = 201;
	/** SD卡不存在错误码 */
	public static final int SDCARD_NOT_FOUND_ERRORCODE = 202;	
	 
	 /*-----------UCC登录的错误码定义 从7000开始--------------*/
	/**登录失败*/
	public static final int ERROR_LOGINFAILED = 7031;
	/**没有登陆*/
	public static final int ERROR_NOLOGIN= 7030;
	/**登陆超时*/
	public static final int ERROR_LOGIN_OUTTIME = 7029;
	
	/**
	 * Continues the 7000-range login block after 7029–7031; ERROR_LOGIN_FAILED (7037), declared
	 * earlier under a separate login heading, also lies in this range, so the 7029–7040 codes are
	 * split across two sections of the class. Search both headings before picking a new number
	 * between them; 7032–7036 and 7038 are not used by any constant here.
	 */
	public static final int ERROR_NUM_ENTEROTHER=7040;
	/**
	 * Numbered one below the constant above, so declaration order here runs against numeric order;
	 * no other constant shares 7039 or 7040, so both can be separate case labels in one switch
	 * with the other 7000-range login codes.
	 */
	public static final int ERROR_NUM_MANAGEROTHER=7039;

}
