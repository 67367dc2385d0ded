package com.zenvelix.android.widget.vcodepad;

public final class R {

    /*数字验证码View所用属性*/
    public static final class styleable {
        private styleable() {
        }

        public static final int[] VCodeInputPad = new int[]{
                R.attr.vcpad_bitsNum,
                R.attr.vcpad_bits_background_focus,
                R.attr.vcpad_bits_background_input,
                R.attr.vcpad_bits_background_normal,
                R.attr.vcpad_bits_boxSize,
                R.attr.vcpad_bits_horizontalSpace,
                R.attr.vcpad_bits_testText,
                R.attr.vcpad_bits_textColor,
                R.attr.vcpad_bits_textSize
        };
        public static final int VCodeInputPad_vcpad_bitsNum = 0;
        public static final int VCodeInputPad_vcpad_bits_background_focus = 1;
        public static final int VCodeInputPad_vcpad_bits_background_input = 2;
        public static final int VCodeInputPad_vcpad_bits_background_normal = 3;
        public static final int VCodeInputPad_vcpad_bits_boxSize = 4;
        public static final int VCodeInputPad_vcpad_bits_horizontalSpace = 5;
        public static final int VCodeInputPad_vcpad_bits_testText = 6;
        public static final int VCodeInputPad_vcpad_bits_textColor = 7;
        public static final int VCodeInputPad_vcpad_bits_textSize = 8;
    }

    public static final class attr {
        private attr() {
        }


        /**
         * VCode的位数，总共需要输入几位；
         * 默认为1. 如果输入少于1的数字，还原为1.<br><br>
         * Default is 1. If <b>vcpad_bitsNum</b> is less than 1, it will be reset to 1.<br>
         */
        public static final int vcpad_bitsNum = 0x7f040425;

        /**
         * VCode输入框获取焦点时的背景；
         * 默认为 VCodePad 模块中的 vcodepad_bg_number_box_focused.<br>
         * Default is <b>vcodepad_bg_number_box_focused</b> in <b>VCodePad</b> module.<br>
         */
        public static final int vcpad_bits_background_focus = 0x7f040426;

        /**
         * VCode输入框被输入后的背景；
         * 默认为 VCodePad 模块中的 vcodepad_bg_number_box_input.<br>
         * Default is <b>vcodepad_bg_number_box_input</b> in <b>VCodePad</b> module.<br>
         */
        public static final int vcpad_bits_background_input = 0x7f040427;

        /**
         * VCode输入框普通状态时的背景；
         * 默认为 VCodePad 模块中的 vcodepad_bg_number_box_normal.<br>
         * Default is <b>vcodepad_bg_number_box_normal</b> in <b>VCodePad</b> module.<br>
         */
        public static final int vcpad_bits_background_normal = 0x7f040428;

        /**
         * VCode输入框的尺寸；
         * 默认为 56dp. 如果抛入了负数，还原为默认数字.<br>
         * Default is 56dp. If <b>vcpad_bits_boxSize</b> given value is a negative number, it will be reset to default value.<br>
         */
        public static final int vcpad_bits_boxSize = 0x7f040429;

        /**
         * VCode输入框的横向边距；
         * 默认为 24dp. 如果抛入了负数，还原为默认数字.<br>
         * Default is 24dp. If <b>vcpad_bits_horizontalSpace</b> given value is a negative number, it will be reset to default value.<br>
         */
        public static final int vcpad_bits_horizontalSpace = 0x7f04042a;

        /**
         * 输入框内测试内容；
         * 默认为 -1. 负数时无用，还原为默认数字.<br>
         * Default is -1. When it is a negative number, this attribute is useless and it will be reset to default value.<br>
         */
        public static final int vcpad_bits_testText = 0x7f04042b;

        /**
         * VCode输入框的文字颜色；
         * 默认为黑色，即 Color.BLACK.<br>
         * Default is 0xFF000000, that is Color.BLACK.<br>
         */
        public static final int vcpad_bits_textColor = 0x7f04042c;

        /**
         * VCode输入框的文字尺寸；
         * 默认为 32dp. 如果抛入了负数，还原为默认数字.<br>
         * Default is 32dp. If <b>vcpad_bits_textSize</b> given value is a negative number, it will be reset to default value.<br>
         */
        public static final int vcpad_bits_textSize = 0x7f04042d;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int vcodepad_size_0dp = 0x7f07076b;
        public static final int vcodepad_size_bit_textSize = 0x7f07076c;
        public static final int vcodepad_size_box_size = 0x7f07076d;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int vcodepad_bg_number_box_focused = 0x7f0801dc;
        public static final int vcodepad_bg_number_box_input = 0x7f0801dd;
        public static final int vcodepad_bg_number_box_normal = 0x7f0801de;
    }

    public static final class id {
        private id() {
        }

        public static final int bits_container = 0x7f0a0068;
        public static final int et_verify_code = 0x7f0a00de;
        public static final int et_verify_code_bit1 = 0x7f0a00df;
    }

    public static final class layout {
        private layout() {
        }

        public static final int vcodepad_layout_pwd_pad = 0x7f0d019b;
        public static final int vcodepad_layout_pwd_pad_bit = 0x7f0d019c;
    }
}
