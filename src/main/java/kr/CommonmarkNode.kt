package kr

// commonmark's org.commonmark.node classes under their minified names.

typealias d_2 = org.commonmark.node.Code
typealias e_2 = org.commonmark.node.Document
typealias f_2 = org.commonmark.node.Emphasis
typealias h_2 = org.commonmark.node.HardLineBreak
typealias i_2 = org.commonmark.node.Heading
typealias l_2 = org.commonmark.node.Image
typealias n_2 = org.commonmark.node.Link
typealias r_2 = org.commonmark.node.Node
typealias u_2 = org.commonmark.node.Paragraph
typealias v_2 = org.commonmark.node.SoftLineBreak
typealias y_2 = org.commonmark.node.StrongEmphasis
typealias z_2 = org.commonmark.node.Text
