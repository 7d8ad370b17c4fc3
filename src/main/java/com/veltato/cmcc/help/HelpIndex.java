/*
 * Shows one help page chosen by an integer passed in the launching Intent under TYPE, filling a
 * shared layout's titles, body text and icons from the STR table. onCreate binds the views and the
 * four buttons, then hands the type to setTitleTextAndIcon, which picks the strings and images for
 * that page. Only the ABOUT case makes the four buttons visible, and each button opens a new
 * HelpIndex for a sub-page, so the about screen acts as a menu with each sub-page stacked on top
 * of it.
 */
package com.veltato.cmcc.help;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltato.cmcc.R;

/**
 * <strong>title : </strong> 帮助列表类<br/><br/>
 * <strong>project : </strong> 四方名片<br/><br/>
 * <strong>description : </strong> 显示帮助列表子页面<br/><br/>
 * <strong>remark: </strong> none <br/><br/>
 */
public class HelpIndex extends Activity implements View.OnClickListener{
	/** 本Activity可处理的类型:关于 */
	public static final int ABOUT = 0x00;
	/** 本Activity可处理的类型:中国移动二维码规范 */
	public static final int ABOUT_CMCC = 0x02;
	/** 本Activity可处理的类型:公司介绍 */
	public static final int ABOUT_VELTATO = 0x03;
	/** 本Activity可处理的类型:二维码规范介绍-QR码 */
	public static final int ABOUT_QR = 0x04;
	/** 本Activity可处理的类型:使用帮助 */
	public static final int ABOUT_HOWTO = 0x05;

	/**
	 * Intent extra key holding one of the type constants above; when it is absent, onCreate falls
	 * back to ABOUT.
	 */
	public static final String TYPE = "help_title";

	private TextView title1,title2,message;
	private ImageView icon1,icon2;
	private Button btn1,btn2,btn3,btn4;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_index);
		title1 = (TextView)findViewById(R.id.the_help_title);
		title2 = (TextView) findViewById(R.id.the_help_title_2);
		message = (TextView)findViewById(R.id.the_help_message);
		icon1 = (ImageView)findViewById(R.id.the_help_icon);
		icon2 = (ImageView)findViewById(R.id.the_help_icon_2);

		btn1 = (Button)findViewById(R.id.the_help_btn_1);
		btn2 = (Button)findViewById(R.id.the_help_btn_2);
		btn3 = (Button)findViewById(R.id.the_help_btn_3);
		btn4 = (Button)findViewById(R.id.the_help_btn_4);

		// All four buttons share this activity as listener, and onClick tells them apart by view
		// id.
		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);
		btn3.setOnClickListener(this);
		btn4.setOnClickListener(this);
		//内容切换
		setTitleTextAndIcon(getIntent().getIntExtra(TYPE, ABOUT));
	}
	/**
	 * Picks STR entries by fixed indices: 0–1 are the upper titles, 2–5 the button labels, 6–10
	 * the subtitles and window titles, and 11–15 the body texts. For example, ABOUT_QR (4) sets
	 * the window title and title2 to STR[10], sets the message to STR[15] and shows the QR image.
	 * A type with no case, such as 1, leaves every view as the layout defines it.
	 */
	private void setTitleTextAndIcon(int type){
		switch(type){
		case ABOUT:
			setTitle(STR[6]);
			title1.setText(STR[0]);title2.setText(STR[6]);message.setText(STR[11]);
			btn1.setText(STR[2]);btn2.setText(STR[3]);btn3.setText(STR[4]);btn4.setText(STR[5]);
			// Only this case changes button visibility, so the sub-pages keep whatever button
			// state the layout gives them.
			btn1.setVisibility(View.VISIBLE);btn2.setVisibility(View.VISIBLE);btn3.setVisibility(View.VISIBLE);btn4.setVisibility(View.VISIBLE);
			break;
		case ABOUT_CMCC:
			setTitle(STR[8]);
			title1.setText(STR[0]);title2.setText(STR[8]);message.setText(STR[13]);
			break;
		case ABOUT_VELTATO:
			setTitle(STR[9]);
			title1.setText(STR[0]);title2.setText(STR[9]);message.setText(STR[14]);
			icon2.setImageResource(R.drawable.image001);
			break;
		case ABOUT_QR:
			setTitle(STR[10]);
			title1.setText(STR[0]);title2.setText(STR[10]);message.setText(STR[15]);
			icon2.setImageResource(R.drawable.img_qr);
			break;
		case ABOUT_HOWTO:
			setTitle(STR[7]);
			title1.setText(STR[1]);title2.setText(STR[7]);message.setText(STR[12]);
			// The how-to page is the only one that replaces the first icon and uses STR[1] instead
			// of STR[0] as its top title.
			icon1.setImageResource(R.drawable.icon_help);
			icon2.setImageResource(R.drawable.img_help);
			break;
		}
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Each click starts a fresh instance of this same activity on top of the current one,
		// rather than switching content in place.
		Intent intent = new Intent(this,HelpIndex.class);
		// Each target matches its button's label: btn1 (STR[2]) opens how-to, btn2 (STR[3]) the
		// standard, btn3 (STR[4]) the company page, and btn4 (STR[5]) the QR page. A click from
		// any other view adds no extra, so the new screen opens as ABOUT.
		if(id == btn1.getId())intent.putExtra(TYPE, ABOUT_HOWTO);
		else if(id == btn2.getId())intent.putExtra(TYPE, ABOUT_CMCC);
		else if(id == btn3.getId())intent.putExtra(TYPE, ABOUT_VELTATO);
		else if(id == btn4.getId())intent.putExtra(TYPE, ABOUT_QR);
		startActivity(intent);
	}
	/**
	 * An instance field, initialised before onCreate runs, so the lookups above can use it even
	 * though it is declared last. setTitleTextAndIcon reads it by position, so inserting an entry
	 * shifts every later page.
	 */
	private String[] STR = {"关于","帮助","使用帮助","关于中国移动手机条码规范","二维码专辑-示例公司","二维码国际标准-QR码介绍","软件介绍","名片扫码如何操作?",
	"中国移动手机条码规范","示例公司","QR码介绍",
	"　　对商务人士而言，出门拜访客户如同家常便饭，双方会面洽谈，这第一件事儿就是交换名片，名片虽小，可久而久之，这积攒下的大大小小上千张的名片也的确难以管理。\n　　为了方便后续的工作，每次拜访完客户，都少不了要把名片里的信息一条一条的输入手机，而这烦人的工作也着实让人挠头。\n　　现在好了，有了带“马赛克”图案的名片，可是为工作繁忙的人们省了不少事儿。 这神奇的“马赛克”图案就叫做手机二维码，正是中国移动目前大力推广的手机条码识别业务中的一项。希望通过手机二维码技术的应用为用户搭建起一条全新的、便利的、可以互动的信息通道，从而便捷快速的存储、传递、获取各类信息。",
	"　1. 启动扫码，进入摄像头扫码界面。\n\n　2. 将手机对准二维码进行识读，2-3秒后软件将自动将名片信息读取至手机中。\n\n　3. 您可以保存、转发名片信息以及其他相关操作。",
	"　　中国移动二维码业务规范是基于《快速响应矩阵码GB/T18284-2000》标准，根据手机应用的特点和具体应用形式，定义的二维码编码应用规范，具体包括名片、短信、上网链接、邮件、文本、增值短信、IVR共七大业务应用。\n　　2006年，中国移动发布《中国移动二维码业务规范V1.0》版本，其中包括《中国移动手机条码业务业务规范》、《中国移动手机条码业务编码规范》、《中国移动手机条码业务终端规范》、《中国移动手机条码业务终端测试规范》、《中国移动手机条码业务终端UI设计规范》。\n　　2008年，中国移动发布了《中国移动二维码业务规范V2.0》,2.0规范增加了DM码手机上网的应用。\n　　《中国移动二维码业务规范》已经成为中国移动定制心机的推荐应用软件。",
	"　　示例公司成立于 2002 年，是中国自动识别协会会员企业，是位于北京技术核心地带的中关村上地信息产业开发区的高新技术企业。公司具有多年专业从事自动图像识别技术的开发与研究经验，在自动识别及光机电一体化领域中拥有多项自主知识产权的科技产品。同时，在开发新产品的基础上，公司也注重对新技术以及新产品应用上的开发与推广，在通信、物流、金融、电子商务等领域中都有积极的表现。\n\n　　官方网站：www.company.example",
	"　　QR码是二维条码的一种，QR来自英文 “Quick Response” 的缩写，即快速反应的意思，源自发明者希望 QR 码可让其内容快速被解码。QR码比普通条码可储存更多资料，亦无需像普通条码般在扫描时需直线对准扫描器。\n\n　　QR 码呈正方形，只有黑白两色。在4个角落的其中3个，印有较小，像“回”字的的正方图案。这 3 个是帮助解码软件定位的图案，使用者不需要对准，无论以任何角度扫描，资料仍可正确被读取。\n\n　　QR码最常见于日本，并为目前日本最流行的二维空间条码。QR码比普通条码可储存更多资料。\n\n　　日本QR码的标准JIS X 0510在1999年1月发布，而其对应的ISO国际标准ISO/IEC18004，则在2000年6月获得批准。根据Denso Wave公司的网站资料，QR码是属于开放式的标准，QR码的规格公开，而由Denso Wave公司持有的专利权益，则不会被执行。\n\n　　除了标准的QR码之外，也存在一种称为“微型QR码”的格式，是QR码标准的缩小版本，主要是为了无法处理较大型扫描的应用而设计。微型QR码同样有多种标准，最高可储存35个字元。"
};
}
